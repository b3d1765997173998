package com.talvato.android.quinoa.lib.surveys.external;

/** The app reported a notification click without the data the SDK needs. */
public class InvalidNotificationDataException extends Exception {
    /**
     * Checked, so callers reporting a click must handle the rejection.
     */
    public InvalidNotificationDataException(String message) {
        super(message);
    }
}

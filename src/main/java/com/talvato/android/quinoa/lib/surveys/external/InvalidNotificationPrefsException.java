package com.talvato.android.quinoa.lib.surveys.external;

/** The notification preferences the app passed cannot be used. */
public class InvalidNotificationPrefsException extends Exception {
    /**
     * Checked, so callers passing prefs must handle the rejection.
     */
    public InvalidNotificationPrefsException(String message) {
        super(message);
    }
}

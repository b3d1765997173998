package com.talvato.android.quinoa.lib.users.external;

/** The app passed a third-party user id the SDK does not accept. */
public class InvalidThirdPartyUserIdException extends Exception {
    /**
     * Checked, so callers setting the id must handle the rejection.
     */
    public InvalidThirdPartyUserIdException(String message) {
        super(message);
    }
}

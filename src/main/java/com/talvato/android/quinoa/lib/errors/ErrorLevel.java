package com.talvato.android.quinoa.lib.errors;

/**
 * The config's error_uploading "level": which error types get recorded. NONE records nothing,
 * FATAL only fatal errors, ERROR fatal and ordinary errors. No or an unknown level means FATAL.
 */
public enum ErrorLevel {
    NONE,
    FATAL,
    ERROR;

    /**
     * Matching ignores case, so "error" and "ERROR" both give ERROR. A null or unknown name gives
     * FATAL, never NONE.
     */
    public static ErrorLevel getByName(String name) {
        if (name != null) {
            for (ErrorLevel level : values()) {
                if (level.name().equalsIgnoreCase(name)) {
                    return level;
                }
            }
        }
        return FATAL;
    }

    /**
     * Whether an error of this type gets recorded at this level.
     */
    public boolean isValid(ErrorType errorType) {
        switch (this) {
            case ERROR:
                return true;
            case FATAL:
                return errorType == ErrorType.FATAL;
            default:
                return false;
        }
    }
}

package com.talvato.android.quinoa.lib.components;

/** A config or stored setting that cannot be used. */
public class ConfigurationInvalidException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it. The message says what failed.
     */
    public ConfigurationInvalidException(String message) {
        super(message);
    }
}

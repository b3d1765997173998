package com.talvato.android.quinoa.lib.configuration;

/** Whether a usable config is on the device. */
public enum ConfigSettingsStatus {
    /**
     * Downloads store VALID; a stored file that fails to parse reads as INVALID.
     */
    VALID,
    NOT_FOUND,
    INVALID
}

package com.talvato.android.quinoa.lib.configuration;

/** The general sections a config can hold, named as in the config's settings. */
public enum GeneralConfigType {
    /**
     * Names match case-insensitively, and ConfigProvider looks sections up by constant name.
     */
    VISIT_DETECTOR,
    ERROR_UPLOADING,
    HEARTBEAT,
    NOTIFICATION,
    SENSOR_PULL_INTERVAL,
    REVERSE_GEOCODING
}

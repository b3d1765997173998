package com.talvato.android.quinoa.lib.components;

/** The sensor sections a config can hold, named as in the config's settings. */
public enum SensorComponentTypes {
    /**
     * Renaming a constant changes which config section it matches.
     */
    FUSED_LOCATION,
    GPS_STATUS
}

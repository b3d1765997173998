package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/** One remotely switched feature of the config reply; its settings are JSON strings. */
public class FeatureConfig {
    @SerializedName("name")
    private String name;
    /**
     * Kept as raw JSON text. The field is a String, so a JSON object under this key would fail to
     * parse.
     */
    @SerializedName("override_settings")
    private String overrideSettings;
    /**
     * Either settings key may be absent, which gives null.
     */
    @SerializedName("default_settings")
    private String defaultSettings;

    public String getName() {
        return name;
    }

    public String getOverrideSettings() {
        return overrideSettings;
    }

    public String getDefaultSettings() {
        return defaultSettings;
    }
}

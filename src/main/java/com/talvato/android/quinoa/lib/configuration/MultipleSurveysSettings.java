package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/** Settings of the multiple_surveys feature; off unless the feature turns it on. */
public class MultipleSurveysSettings {
    /**
     * Missing from the JSON, Gson leaves this false.
     */
    @SerializedName("enabled")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}

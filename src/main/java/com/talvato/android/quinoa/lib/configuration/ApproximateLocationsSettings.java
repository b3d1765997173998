package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/** Settings of the approximate_locations feature; off unless the feature turns it on. */
public class ApproximateLocationsSettings {
    /**
     * Missing from the JSON, Gson leaves this false.
     */
    @SerializedName("enabled")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}

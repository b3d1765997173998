package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/** Settings of the location_permission_checker feature. */
public class LocationPermissionCheckerSettings {
    /**
     * Read from while_in_use_enabled; the annotation keeps that JSON key fixed if the field is
     * renamed.
     */
    @SerializedName("while_in_use_enabled")
    private boolean whileInUseEnabled;

    public LocationPermissionCheckerSettings(boolean whileInUseEnabled) {
        this.whileInUseEnabled = whileInUseEnabled;
    }

    public boolean isWhileInUseEnabled() {
        return whileInUseEnabled;
    }
}

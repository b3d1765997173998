package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/** Settings of the geofences feature: the geofence radius in meters (0: no geofences). */
public class GeofencesSettings {
    /**
     * The annotation keeps the JSON key as radius even if the field is renamed.
     */
    @SerializedName("radius")
    private int radius;

    public GeofencesSettings(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }
}

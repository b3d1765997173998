package com.talvato.android.quinoa.lib.geofences;

/**
 * Geofence sizes: below about 100 m Android's geofencing misses transitions, so smaller radii are
 * raised to that.
 */
public class GeofenceCalculator {

    static final float MIN_RADIUS_METERS = 100f;

    /**
     * Only raises, never lowers: 40 becomes 100, while 250 stays 250.
     */
    public float getRadius(float requestedRadiusMeters) {
        return Math.max(requestedRadiusMeters, MIN_RADIUS_METERS);
    }
}

package com.talvato.android.quinoa.lib.visit;

import android.location.Location;

import com.talvato.android.quinoa.lib.testing.TestManager;

/**
 * The SDK collects in the United States only: a location inside the contiguous states, Alaska or
 * Hawaii is OK; elsewhere it is outside the service area, unless the international shutoff was
 * disabled through the TestManager.
 */
public class BadAreaLocationValidator {

    // {south, north, west, east}
    private static final double[][] SERVICE_AREAS = {
            {24.4, 49.4, -125.0, -66.9},
            {51.2, 71.4, -179.2, -129.9},
            {18.9, 22.3, -160.3, -154.8},
    };

    public VisitLocationStatus validate(Location location, TestManager testManager) {
        if (location == null) {
            return VisitLocationStatus.LOCATION_MISSING;
        }
        // This comes after the null check, so a missing location is still LOCATION_MISSING with
        // the shutoff disabled.
        if (testManager != null && testManager.isInternationalShutoffDisabled()) {
            return VisitLocationStatus.LOCATION_OK;
        }
        // All bounds are inclusive. Latitude 40.0, longitude -100.0 lies in the first box and is
        // OK.
        for (double[] area : SERVICE_AREAS) {
            if (location.getLatitude() >= area[0] && location.getLatitude() <= area[1]
                    && location.getLongitude() >= area[2] && location.getLongitude() <= area[3]) {
                return VisitLocationStatus.LOCATION_OK;
            }
        }
        return VisitLocationStatus.LOCATION_OUTSIDE_SERVICE_AREA;
    }
}

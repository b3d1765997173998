package com.talvato.android.quinoa.lib.visit;

/** Whether a location is somewhere the SDK may collect data. */
public enum VisitLocationStatus {
    LOCATION_OK,
    LOCATION_OUTSIDE_SERVICE_AREA,
    /**
     * Returned for a null location, before the testing switch is looked at.
     */
    LOCATION_MISSING
}

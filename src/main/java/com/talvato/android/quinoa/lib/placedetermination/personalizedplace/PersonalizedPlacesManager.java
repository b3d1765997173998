package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;

/**
 * The user's home and work places, whose geofences the GeofenceManager keeps. Identifying them
 * (PersonalizedPlacesIdentifierTask) is not part of this build.
 */
public class PersonalizedPlacesManager {

    /**
     * The geofence manager is passed in, not created here, so this class works with the instance
     * its caller owns.
     */
    private final QuinoaContext quinoaContext;
    private final GeofenceManager geofenceManager;

    public PersonalizedPlacesManager(QuinoaContext quinoaContext, GeofenceManager geofenceManager) {
        this.quinoaContext = quinoaContext;
        this.geofenceManager = geofenceManager;
    }
}

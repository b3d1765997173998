package com.talvato.android.quinoa.lib.geofences;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

/** Leaving the home or work geofence tells the visit detector that the user departed. */
public class GeofenceTransitionReceiver extends BaseReceiver {

    public GeofenceTransitionReceiver() {
        super(GeofenceTransitionReceiver.class.getSimpleName());
    }

    @Override
    public void receive(Context context, Intent intent) {
        // fromIntent can give null for an intent without geofencing data. Errors and transitions
        // other than exit are ignored.
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError() || event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_EXIT) {
            return;
        }
        // Reported with the source "geofence" and the location that triggered the exit.
        VisitDetectorBuilder.build(getQuinoaContext()).departureUpdate("geofence", event.getTriggeringLocation());
    }
}

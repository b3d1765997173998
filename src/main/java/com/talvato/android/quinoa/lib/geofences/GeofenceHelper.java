package com.talvato.android.quinoa.lib.geofences;

import android.annotation.SuppressLint;
import android.app.PendingIntent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.List;

/** Registers geofences with Play services' GeofencingClient and logs the outcome. */
public class GeofenceHelper {

    private final GeofencingClient geofencingClient;
    private final GeneralEventLogger generalEventLogger;

    public GeofenceHelper(GeofencingClient geofencingClient, GeneralEventLogger generalEventLogger) {
        this.geofencingClient = geofencingClient;
        this.generalEventLogger = generalEventLogger;
    }

    /** Asks for exit transitions of the given geofences, delivered to pendingIntent. */
    @SuppressLint("MissingPermission")
    public void addGeofences(List<Geofence> geofences, PendingIntent pendingIntent) {
        // An initial trigger of 0 fires nothing at registration, even when the device is already
        // outside; only later exits are reported. build() throws on an empty list and sits outside
        // the try, so callers pass at least one geofence.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofences(geofences)
                .build();
        // Failures arrive two ways, as an asynchronous task failure or as an exception thrown at
        // once. Both are only logged, never rethrown.
        try {
            geofencingClient.addGeofences(request, pendingIntent)
                    .addOnFailureListener(e -> generalEventLogger.logNoLoc(EventTypes.GOOGLE_CLIENT_CONNECTION_FAILED,
                            GeofenceHelper.class, "addGeofences", e.getMessage()));
        } catch (RuntimeException e) {
            generalEventLogger.logNoLoc(EventTypes.GOOGLE_CLIENT_CONNECTION_FAILED, GeofenceHelper.class,
                    "addGeofences", e.getMessage());
        }
    }
}

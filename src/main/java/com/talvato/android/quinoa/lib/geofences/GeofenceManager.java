package com.talvato.android.quinoa.lib.geofences;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.location.Geofence;
import com.talvato.android.quinoa.lib.QuinoaContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home and work geofences. Each is kept in preferences as "latitude,longitude,radius" under
 * its id, because Android drops all geofences on reboot and they must be registered again.
 */
public class GeofenceManager {

    /**
     * Every key in this store is read as a geofence id, not only home and work.
     */
    static final String STORE = "sense360_geofences";
    public static final String HOME_GEOFENCE_ID = "home";
    public static final String WORK_GEOFENCE_ID = "work";

    private final QuinoaContext quinoaContext;
    private final GeofenceHelper geofenceHelper;
    private final GeofenceCalculator geofenceCalculator;
    private final SharedPreferences preferences;

    public GeofenceManager(QuinoaContext quinoaContext, GeofenceHelper geofenceHelper, GeofenceCalculator geofenceCalculator) {
        this.quinoaContext = quinoaContext;
        this.geofenceHelper = geofenceHelper;
        this.geofenceCalculator = geofenceCalculator;
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(STORE);
    }

    /** Registers the stored home/work geofences again; returns how many there were. */
    public int restoreHomeWorkGeofencesAfterRestart() {
        List<Geofence> geofences = new ArrayList<>();
        // Each entry's key becomes the geofence request id.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Example: "34.05,-118.25,50" gives three parts and a 100 m radius after the
            // calculator. split drops trailing empty strings, so "34.05,-118.25," gives two parts
            // and is skipped.
            String[] parts = String.valueOf(entry.getValue()).split(",");
            if (parts.length != 3) {
                continue;
            }
            try {
                geofences.add(new Geofence.Builder()
                        .setRequestId(entry.getKey())
                        .setCircularRegion(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                                geofenceCalculator.getRadius(Float.parseFloat(parts[2])))
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build());
            } catch (NumberFormatException e) {
                // a damaged entry is skipped
            }
        }
        // Nothing is registered when the store is empty or every entry was skipped, because the
        // helper needs a non-empty list.
        if (!geofences.isEmpty()) {
            Intent intent = quinoaContext.createIntent(GeofenceTransitionReceiver.class);
            PendingIntent pendingIntent = quinoaContext.createBroadcastPendingIntent(intent);
            geofenceHelper.addGeofences(geofences, pendingIntent);
        }
        // Counts the geofences handed over, not the ones Play services accepted; registration
        // finishes asynchronously.
        return geofences.size();
    }
}

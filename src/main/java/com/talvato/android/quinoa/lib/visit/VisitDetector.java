package com.talvato.android.quinoa.lib.visit;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.BadAreaIntentService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.testing.TestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The visit detector's state: whether it runs, and the departures reported to it (activity
 * transitions, geofence exits). The state is kept in preferences, so every instance built by
 * {@link VisitDetectorBuilder} sees the same detector. Location sampling itself
 * (VisitLocationIntentService and the sensor pulling) is not part of this build.
 */
public class VisitDetector {

    static final String STORE = "sense360_visit_detector";
    static final String RUNNING_KEY = "running";
    static final String LAST_DEPARTURE_KEY = "last_departure_trigger";

    private final QuinoaContext quinoaContext;
    private final SharedPreferences preferences;
    private final GeneralEventLogger generalEventLogger;
    private final BadAreaLocationValidator badAreaLocationValidator;

    VisitDetector(QuinoaContext quinoaContext, GeneralEventLogger generalEventLogger,
                  BadAreaLocationValidator badAreaLocationValidator) {
        this.quinoaContext = quinoaContext;
        // Multi-process preferences: every instance, in any process, reads the same running flag
        // and last trigger.
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(STORE);
        this.generalEventLogger = generalEventLogger;
        this.badAreaLocationValidator = badAreaLocationValidator;
    }

    public boolean isRunning() {
        return preferences.getBoolean(RUNNING_KEY, false);
    }

    /**
     * apply() writes to disk later, but this instance's isRunning sees the new value at once.
     */
    public void start() {
        preferences.edit().putBoolean(RUNNING_KEY, true).apply();
        log("start", "Visit detector started");
    }

    public void stop() {
        preferences.edit().putBoolean(RUNNING_KEY, false).apply();
        log("stop", "Visit detector stopped");
    }

    /**
     * Logs both a stop and a start, and leaves the flag true whatever it was before.
     */
    public void restart() {
        stop();
        start();
    }

    /** Takes up new location settings (e.g. a foreground notification) if the detector runs. */
    public void restartLocationUpdates() {
        // A stopped detector stays stopped, because restarting it would start it.
        if (isRunning()) {
            restart();
        }
    }

    /**
     * A sign that the user left the place they were at; ignored while the detector is stopped.
     * A location outside the service area stops the SDK through BadAreaIntentService.
     */
    public void departureUpdate(String trigger, android.location.Location location) {
        // Departures while stopped are neither stored nor logged.
        if (!isRunning()) {
            return;
        }
        // Stored before the location checks, so the trigger is kept even for a location outside
        // the area.
        preferences.edit().putString(LAST_DEPARTURE_KEY, trigger).apply();
        Map<String, String> data = new HashMap<>();
        data.put("trigger", trigger);
        // Without a location, only the trigger is logged and no area check is made.
        if (location != null) {
            data.put("latitude", String.valueOf(location.getLatitude()));
            data.put("longitude", String.valueOf(location.getLongitude()));
        }
        generalEventLogger.logNoLoc(EventTypes.VISIT, VisitDetector.class, "departureUpdate", data);
        if (location != null) {
            // The in-United-States flag is updated from every departure location, inside or
            // outside the area.
            quinoaContext.getUserDataManager().updateIsInUnitedStateFromLocation(location, badAreaLocationValidator);
            // A new TestManager reads the shared testing switch as it is at this call.
            if (badAreaLocationValidator.validate(location, new TestManager(quinoaContext))
                    == VisitLocationStatus.LOCATION_OUTSIDE_SERVICE_AREA) {
                // Only LOCATION_OUTSIDE_SERVICE_AREA starts the service. LOCATION_OK leads to
                // nothing further.
                quinoaContext.startService(quinoaContext.createIntent(BadAreaIntentService.class));
            }
        }
    }

    private void log(String method, String message) {
        generalEventLogger.logNoLoc(EventTypes.VISIT, VisitDetector.class, method, message);
    }
}

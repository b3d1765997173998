/*
 * Runs as a background service that listens to every location provider and, on a 15-minute timer,
 * saves the best fix seen so far whenever the configured interval has passed since the last saved
 * one. onStartCommand checks permissions, reads the interval setting, and starts the listeners and
 * the timer only once, guarded by monitorRunning. An intent with requestStopService set tears the
 * listeners down instead. Listener callbacks keep lastLocation as the better fix, the timer hands
 * it to processLocation, and that method compares it against the persisted passiveLastLocTime
 * before calling storeLocation.
 */
package com.elritec.wheresmyandroid.features;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;
import com.elritec.wheresmyandroid.AppHelper;
import com.elritec.wheresmyandroid.DeviceUtils;
import com.alienmantech.commander.model.LocationPoint;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GpsPassiveMonitor extends Service implements LocationListener {

    private Context context;
    private LocationManager locationManager;
    private Location lastLocation;
    private Timer timer;

    /**
     * debugChecked makes enable_debug get read only once; debugEnabled caches that value, so a
     * later preference change is not seen until the service is recreated.
     */
    private boolean debugChecked = false;
    private boolean debugEnabled = false;
    /**
     * Starts at one day in milliseconds (86,400,000), but onStartCommand overwrites it from the
     * passiveInterval setting on each start command.
     */
    private long passiveInterval = 24 * 60 * 60 * 1000;

    /**
     * Keeps a repeated start command from registering listeners again and creating a second Timer.
     */
    private boolean monitorRunning = false;

    // Logs a message, passing along the enable_debug preference
    private void logMessage(int level, String message) {
        logException(level, message, null);
    }

    // Logs a message with an optional exception, passing along the enable_debug preference
    private void logException(int level, String message, Exception e) {
        // Reads the preference lazily on the first log call and reuses it afterwards.
        if(debugChecked == false) {
            SharedPreferences prefs = AppHelper.getPrefs(this);
            debugEnabled = prefs.getBoolean("enable_debug", FlagDefaults.ENABLE_DEBUG);
            debugChecked = true;
        }

        Logger2.logInternal(this, level, "GpsPassiveMonitor", message, e, debugEnabled);
    }

    private void logInfo(String message) {
        logMessage(1, message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        monitorRunning = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        logInfo("--onDestroy--");

        stopTimer();
        stopLocationListeners();

        monitorRunning = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        logInfo("--onLocationChanged--");

        // Keep the better of the new and the last location
        lastLocation = DeviceUtils.LocationHelper.getBetterLocation(location, lastLocation);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        logMessage(Log.VERBOSE, "onProviderEnabled(" + provider + ")");

        // Request updates from the newly enabled provider
        try {
            // 1800000 ms is 30 minutes and 100 is the minimum distance in metres, the same values
            // used in startLocationListeners.
            locationManager.requestLocationUpdates(provider, 1800000, 100, this);
        } catch (java.lang.SecurityException se) {
            logException(Log.DEBUG, "Unable to start new provier due to security exception.", se);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logInfo("--onStartCommand--");

        // storeLocation and processLocation read this field, and the timer that calls them is only
        // started further down, so it is always set before they run.
        context = this;

        //Check for stop request, else it's start
        if (intent != null && intent.getBooleanExtra("requestStopService", false)) {
            logInfo("--stopRequested--");
            stopLocationListeners();
            stopSelf();
            return START_NOT_STICKY;
        }

        // From API 29, background access needs ACCESS_BACKGROUND_LOCATION in addition to fine
        // location.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            // Check permissions
            if(!DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    || !DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                logMessage(Log.WARN, "Don't have location permission!");
                AppHelper.addLogEntry(context, "App needs Background Location permission for passive locations.");
                // Dont't have permission.. leave.
                stopSelf();
                return START_NOT_STICKY;
            }
        } else {
            // Check permissions
            if(!DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                logMessage(Log.WARN, "Don't have location permission!");
                AppHelper.addLogEntry(context, "App needs Location permission for passive locations.");
                // Dont't have permission.. leave.
                stopSelf();
                return START_NOT_STICKY;
            }
        }

        // Fetch the check interval from the settings
        passiveInterval = AppHelper.getSettings(context).optLong("passiveInterval", AlarmManager.INTERVAL_DAY);
        logMessage(Log.VERBOSE, "Index interval time: " + String.valueOf(passiveInterval));

        // On a repeat start only the interval is refreshed; the existing listeners and timer are
        // kept.
        if (!monitorRunning){
            monitorRunning = true;

            try {
                startLocationListeners();
                startTimer();
            } catch (java.lang.SecurityException se) {
                logMessage(Log.WARN, "Don't have permission!");
                AppHelper.addLogEntry(context, "App needs Location permission for passive locations.");
                stopSelf();
                return START_NOT_STICKY;
            }
        } else {
            logMessage(Log.DEBUG, "Passive mointor is already running");
        }

        // START_STICKY asks the system to recreate the service if it is killed, which leads to the
        // null-intent path above.
        return START_STICKY;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    private void storeLocation(Location location) {
        logInfo("--addToHistory--");

        SharedPreferences prefs = AppHelper.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();

        LocationPoint loc = new LocationPoint();

        loc.setType("interval");
        loc.setTime(location.getTime());
        loc.setProvider(location.getProvider());
        loc.setLatitude(location.getLatitude());
        loc.setLongitude(location.getLongitude());
        loc.setAccuracy( Math.round(location.getAccuracy()));
        loc.setAltitude( Math.round( location.getAltitude()));
        loc.setBearing( Math.round( location.getBearing()));
        loc.setSpeed( Math.round( location.getSpeed()));
        // Falls back to "us" when no measure_unit preference is stored.
        loc.setMeasureUnit(prefs.getString("measure_unit", "us"));

        //Check location
        if(loc.isValid()) {
            // Store the location point
            int baseJson = DeviceUtils.LocationHelper.storePoint(context, loc);
            logInfo(baseJson + " stored loc points");
        } else {
            logMessage(Log.DEBUG, "Bad location, not uploading.");
            AppHelper.addLogEntry(context, "Passive location - Bad location data, not uploading.");
        }

        // The wall-clock time of storing is saved, not the fix time, so the interval counts from
        // when a point was last stored.
        long signalGpsTime = (System.currentTimeMillis());

        // An invalid point leaves passiveLastLocTime unchanged, so the next tick tries again
        // instead of waiting a full interval.
        if (loc.isValid()) {
            //Save the time we added the last location
            editor.putLong("passiveLastLocTime", signalGpsTime);
        }

        editor.apply();
    }

    private void processLocation(Location location){
        // The timer task calls this on the Timer's own thread, so the check and the store are
        // serialised against each other.
        synchronized (this) {
            logInfo("--processLocation--");
            SharedPreferences prefs = AppHelper.getPrefs(context);

            long lastTime = prefs.getLong("passiveLastLocTime", 0);

            // With no stored time, lastTime is 0 and the first tick stores. With a one-day
            // interval and a store at time T, nothing more is stored until the first 15-minute
            // tick after T+86,400,000.
            if (System.currentTimeMillis() > (lastTime + passiveInterval)) {
                // Interval has passed, store the location
                try{
                    // If no fix has arrived yet, lastLocation is null and storeLocation throws on
                    // location.getTime(). That exception is caught here and logged as a parse
                    // failure.
                    storeLocation(location);
                } catch (Exception e){
                    logException(4, "Failed to parse loc", e);
                    AppHelper.addLogEntry(context, "Passive location - Failed to parse location data.");
                }
            } else {
                logMessage(Log.DEBUG, "already have recent location");
            }
        }
    }

    private void startLocationListeners() throws java.lang.SecurityException {
        logMessage(0, "--startLocationListener()--");

        if (locationManager == null){
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }

        if (locationManager != null) {
            // Passing false includes disabled providers as well. Registering them means they
            // deliver updates once enabled, and onProviderEnabled registers again at that point.
            List<String> providers = locationManager.getProviders(false);

            //Check for no providers
            if(providers.isEmpty()) {
                logMessage(Log.DEBUG, "No providers found");
            } else {
                //Setup location listeners for all providers
                for(int i = 0; i < providers.size(); i++) {
                    logMessage(Log.VERBOSE, "Using " + providers.get(i) + " " + locationManager.isProviderEnabled(providers.get(i)));
                    locationManager.requestLocationUpdates(providers.get(i), 1800000, 100, this);
                    // Seeds lastLocation with cached fixes so the first timer tick has something
                    // to store even before any update arrives.
                    lastLocation = DeviceUtils.LocationHelper.getBetterLocation(locationManager.getLastKnownLocation(providers.get(i)), lastLocation);
                }
            }
        }

        logMessage(0, "Location listeners ready");
    }

    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                logMessage(Log.DEBUG, "end timer hit");
                processLocation(lastLocation);
            }
        }, 15 * 60 * 1000, 15 * 60 * 1000);
    }

    private void stopLocationListeners() {
        try {
            if (locationManager != null) {
                // removeUpdates(this) drops this listener's registrations for all providers.
                // Setting locationManager to null makes startLocationListeners fetch it again.
                locationManager.removeUpdates(this);
                locationManager = null;
            }
        } catch (java.lang.SecurityException se) {
            logException(Log.DEBUG, "No loc permission", se);
        } catch (Exception e) {
            logException(Log.DEBUG, "Failed to remove updates", e);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            try {
                // cancel stops future runs, and purge removes the cancelled task from the timer's
                // queue.
                timer.cancel();
                timer.purge();
            } catch(Exception e){
                logException(Log.DEBUG, "Can't stop timer", e);
            }
        }
    }
}

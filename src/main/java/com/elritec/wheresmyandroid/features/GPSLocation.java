package com.elritec.wheresmyandroid.features;

import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.elritec.wheresmyandroid.R;

import java.util.Locale;

/**
 * Finds where the phone is and answers the sender with it. OPTIONS 1: a remote request;
 * OPTIONS 3: the low-battery flare. The first fix from the GPS or network provider is sent; when
 * none comes within the wait, the last known one, or a "no location" answer.
 */
public class GPSLocation extends Service {
   public static final String BUNDLE_FROM = "com.alienmantech.GPSLocation.FROM";
   public static final String BUNDLE_OPTIONS = "com.alienmantech.GPSLocation.OPTIONS";
   static final long WAIT_MS = 2 * 60 * 1000;

   private boolean debugLoaded = false;
   private boolean debugEnabled = false;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private LocationManager locationManager;
   private String from;
   private int options;
   private boolean running = false;

   private final LocationListener listener = new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
         answer(location);
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
      }

      @Override
      public void onProviderEnabled(String provider) {
      }

      @Override
      public void onProviderDisabled(String provider) {
      }
   };

   private final Runnable timeout = new Runnable() {
      @Override
      public void run() {
         logInfo(3, "no fix in time");
         answer(lastKnown());
      }
   };

   private void logInfo(int priority, String message) {
      logWithException(priority, message, null);
   }

   private void logWithException(int priority, String message, Exception exception) {
      if (!debugLoaded) {
         debugEnabled = AppPrefs.getPrefs(this).getBoolean("enable_debug", FlagDefaults.debugEnabledDefault);
         debugLoaded = true;
      }
      Logger2.logInternal(this, priority, "GPSLocation", message, exception, debugEnabled);
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      logInfo(1, "onStartCommand");
      try {
         Notification notification = AppPrefs.buildNotification(this, null, getString(R.string.gps_notification), true, false, null);
         startForeground(AppPrefs.randomInt(100, 999), notification);
      } catch (Exception ex) {
         logWithException(3, "Unable to go foreground", ex);
      }
      Bundle b = intent != null ? intent.getExtras() : null;
      if (running || b == null || b.getString(BUNDLE_FROM) == null) {
         logInfo(3, running ? "already locating" : "nobody to answer");
         if (!running) stopSelf();
         return START_NOT_STICKY;
      }
      running = true;
      from = b.getString(BUNDLE_FROM);
      options = b.getInt(BUNDLE_OPTIONS, 1);
      locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      boolean requested = false;
      for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
         try {
            if (locationManager.isProviderEnabled(provider)) {
               locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
               requested = true;
            }
         } catch (Exception ex) {
            logWithException(4, "Unable to ask " + provider + " for a fix", ex);
         }
      }
      if (requested) {
         handler.postDelayed(timeout, WAIT_MS);
      } else {
         answer(lastKnown());
      }
      return START_NOT_STICKY;
   }

   private Location lastKnown() {
      Location best = null;
      for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
         try {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
         } catch (Exception ex) {
            logWithException(4, "No last location from " + provider, ex);
         }
      }
      return best;
   }

   /** Sends the fix (or that there is none) and stops. */
   private void answer(Location location) {
      if (!running) return;
      running = false;
      handler.removeCallbacks(timeout);
      try {
         locationManager.removeUpdates(listener);
      } catch (Exception ex) {
         logWithException(3, "Unable to remove updates", ex);
      }
      String text;
      if (location == null) {
         text = getString(R.string.gps_no_location);
      } else {
         boolean us = "us".equals(AppPrefs.getPrefs(this).getString("measure_unit", "us"));
         String accuracy = us ? Math.round(location.getAccuracy() * 3.28084f) + " ft"
               : Math.round(location.getAccuracy()) + " m";
         String lat = String.format(Locale.US, "%.6f", location.getLatitude());
         String lon = String.format(Locale.US, "%.6f", location.getLongitude());
         text = getString(R.string.gps_reply, lat, lon, accuracy);
      }
      if (options == 3) {
         text = getString(R.string.gps_flare_prefix) + " " + text;
      }
      AppPrefs.sendMessage(this, from, text);
      stopSelf();
   }

   @Override
   public void onDestroy() {
      handler.removeCallbacks(timeout);
      if (locationManager != null) {
         locationManager.removeUpdates(listener);
      }
      super.onDestroy();
   }
}

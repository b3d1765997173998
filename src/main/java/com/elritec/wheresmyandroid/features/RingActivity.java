/*
 * Shows a portrait-locked screen that keeps the display on and wakes the device, with a single
 * button whose text comes from preferences. Pressing the button starts RingService with a fixed
 * sender and option 2, then closes the screen. A RingActivity broadcast sent through
 * BroadcastHelper with the KILL extra closes it as well. The receiver and a screen wake lock are
 * taken in onCreate and given back in onDestroy, and each creation also sets up the shared
 * analytics tracker.
 */
package com.elritec.wheresmyandroid.features;

import broadcast.BroadcastHelper;

import app.billing.ProStatus;
import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;
import app.database.schema.LayoutIds;
import app.database.schema.ThemeResource;
import app.database.schema.ViewIds;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class RingActivity extends Activity {
   private boolean debugLoaded = false;
   private boolean debugEnabled = false;
   /**
    * Static, so they are shared by all instances and replaced each time initAnalytics runs.
    */
   public static Tracker tracker;
   public static GoogleAnalytics analytics;
   private PowerManager.WakeLock wakeLock;
   /**
    * Finishes the activity only when the extras carry KILL set to true. Other broadcasts are
    * ignored.
    */
   private BroadcastReceiver killReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
               if (bundle.getBoolean("com.alienmantech.RingActivity.KILL")) {
                  RingActivity.this.finish();
               }
            }
         }
      }
   };

   private void log(int priority, String message) {
      logWithException(priority, message, null);
   }

   private void logWithException(int priority, String message, Exception exception) {
      if (!this.debugLoaded) {
         SharedPreferences prefs = AppPrefs.getPrefs(this);
         this.debugEnabled = prefs
            .getBoolean("enable_debug", FlagDefaults.debugEnabledDefault);
         this.debugLoaded = true;
      }
      Logger2.logInternal(this, priority, "RingActivity", message, exception, this.debugEnabled);
   }

   private void logDebug(String message) {
      log(1, message);
   }

   private void initAnalytics() {
      analytics = GoogleAnalytics.getInstance(this);
      tracker = analytics.newTracker(ThemeResource.trackingId);
      tracker.enableAdvertisingIdCollection(true);
   }

   private void setupView() {
      // Paid users do not see the free-only view. 8 is View.GONE, so it takes no space.
      if (ProStatus.hasPaidAccess(this)) {
         findViewById(ViewIds.freeOnlyView).setVisibility(8);
      }
      TextView ringBtn = findViewById(ViewIds.foundPhoneButton);
      SharedPreferences prefs = AppPrefs.getPrefs(this);
      // Falls back to "FOUND PHONE!!" when no custom text is stored.
      String buttonString = prefs
         .getString("custom_button_string", "FOUND PHONE!!");
      ringBtn.setText(buttonString);
      ringBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The service is started before finish, so ringing does not depend on this screen
            // staying open.
            RingActivity.this.startRingService();
            RingActivity.this.finish();
         }
      });
   }

   private void startRingService() {
      Intent intent = new Intent(this, RingService.class);
      Bundle bundle = new Bundle();
      bundle.putString("com.alienmantech.RingService.FROM", "Commander");
      bundle.putInt("com.alienmantech.RingService.OPTIONS", 2);
      intent.putExtras(bundle);
      // ContextCompat uses startForegroundService on API 26 and up and startService below that, so
      // on newer versions RingService must call startForeground soon after starting.
      ContextCompat.startForegroundService(this, intent);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      logDebug("onCreate");
      setContentView(LayoutIds.ringActivity);
      logDebug("lock orientation in portrait");
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      Window window = getWindow();
      // This flag keeps the screen on only while the window is visible. The wake lock below also
      // turns the screen on at start.
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      setupView();
      initAnalytics();
      try {
         BroadcastHelper.getInstance(this)
            .registerReceiver(this.killReceiver, new IntentFilter("com.alienmantech.RingActivity.BROADCAST"));
      } catch (Exception ex) {
         logWithException(4, "Unable to reg broadcast", ex);
      }
      try {
         logDebug("Wake Lock");
         PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
         // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it on
         // briefly after release. The lock has no timeout and is held until onDestroy.
         this.wakeLock = powerManager
            .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WMD:RingActivity");
         this.wakeLock.acquire();
      } catch (Exception ex) {
         logWithException(3, "Failed to call wake lock", ex);
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      logDebug("onDestroy");
      try {
         BroadcastHelper.getInstance(this)
            .unregisterReceiver(this.killReceiver);
      } catch (Exception ex) {
         logWithException(4, "Unable to un-reg broadcast", ex);
      }
      try {
         logDebug("Wake Lock");
         // If acquiring failed, wakeLock may be null here; the resulting exception is caught and
         // only logged.
         this.wakeLock.release();
      } catch (Exception ex) {
         logWithException(3, "Failed to release wake lock", ex);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      logDebug("--onPause--");
   }

   @Override
   public void onResume() {
      super.onResume();
      logDebug("--onResume--");
   }

   @Override
   public void onStart() {
      super.onStart();
      logDebug("--onStart--");
   }

   @Override
   public void onStop() {
      super.onStop();
      logDebug("--onStop--");
   }
}

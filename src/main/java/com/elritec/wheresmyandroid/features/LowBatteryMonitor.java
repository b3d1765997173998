/*
 * Checks the battery once per start, sends a GPS flare or sets off the auto-theft action when the
 * level is below the stored thresholds, and otherwise re-arms itself through AlarmManager. Each
 * onStartCommand run reads the sticky battery broadcast, handles each enabled feature, then stops
 * the service. The next run comes only from the alarm that scheduleNextCheck sets on this same
 * service. sendGpsFlare is static, needs only a Context, and passes its work to GPSLocation
 * through intent extras.
 */
package com.elritec.wheresmyandroid.features;

import app.database.schema.AppPrefs;
import app.database.schema.AppUtil;
import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;
import app.database.schema.ResourceIds;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

public class LowBatteryMonitor extends Service {
   /**
    * The debug preference is read on the first log call and cached for the life of this instance.
    */
   private boolean debugLoaded = false;
   private boolean debugEnabled = false;

   private void log(int priority, String message) {
      logWithException(priority, message, null);
   }

   private void logWithException(int priority, String message, Exception exception) {
      if (!this.debugLoaded) {
         SharedPreferences prefs = AppPrefs.getPrefs(this);
         this.debugEnabled = prefs.getBoolean("enable_debug", FlagDefaults.debugEnabledDefault);
         this.debugLoaded = true;
      }
      Logger2.logInternal(this, priority, "LowBatteryMonitor", message, exception, this.debugEnabled);
   }

   private void logDebug(String message) {
      log(1, message);
   }

   /**
    * When no low-battery address is stored, the sender falls back to "Commander". Any exception is
    * logged and swallowed, so the caller gets no sign of failure.
    */
   public static void sendGpsFlare(Context context) {
      Logger2.log(context, 1, "GPSFlare", "--sendGpsFlare--");
      try {
         String from = AppUtil.getLowBatteryAddress(context);
         if (from == null) {
            from = "Commander";
         }
         AppPrefs.showMessage(context, "GPS flare being sent.");
         Intent intent = new Intent(context, GPSLocation.class);
         Bundle bundle = new Bundle();
         bundle.putString("com.alienmantech.GPSLocation.FROM", from);
         bundle.putInt("com.alienmantech.GPSLocation.OPTIONS", 3);
         intent.putExtras(bundle);
         if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 29) {
            context.startForegroundService(intent);
         } else {
            context.startService(intent);
         }
      } catch (Exception ex) {
         Logger2.logWithException(context, 1, "GPSFlare", "Large exception in sendAlert()", ex);
      }
   }

   /**
    * The same request code and intent are used each time, so a new alarm replaces the pending one
    * instead of adding another. For example, 600 gives ten minutes from now.
    */
   private void scheduleNextCheck(Context context, int delaySeconds) {
      logDebug("setNextAlarm");
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      Intent intent = new Intent(context, LowBatteryMonitor.class);
      PendingIntent pendingIntent;
      // From API 26 the alarm starts the service as a foreground service, which matches the
      // startForeground call in onStartCommand. Below 26 it uses a plain service start.
      if (Build.VERSION.SDK_INT >= 31) {
         pendingIntent = PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_MUTABLE);
      } else if (Build.VERSION.SDK_INT >= 26) {
         pendingIntent = PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
      } else {
         pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
      }
      if (alarmManager != null) {
         // ELAPSED_REALTIME_WAKEUP counts from boot, including deep sleep, and wakes the device.
         // If AlarmManager is null, nothing is scheduled and the chain of checks ends.
         alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (delaySeconds * 1000), pendingIntent);
      }
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   /**
    * Runs one check and always stops itself before returning, so monitoring continues only through
    * the alarm it schedules. Return value 2 is START_NOT_STICKY.
    */
   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // set once the regular re-check is scheduled, so the theft check does not schedule its own
      boolean alarmScheduled = false;
      try {
         logDebug("onStartCommand");
         // A service started with startForegroundService must call startForeground promptly, so
         // the notification comes before any other work.
         if (Build.VERSION.SDK_INT >= 26) {
            String packageName = getString(ResourceIds.foregroundNotificationId);
            int notificationId = AppUtil.toInt(packageName, 0);
            Notification notification = AppUtil.createNotificationSettingsNotification(this);
            startForeground(notificationId, notification);
         }
         SharedPreferences prefs = AppPrefs.getPrefs(this);
         IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
         // A null receiver returns the last sticky BATTERY_CHANGED intent without registering
         // anything, or null if there is none.
         Intent batteryStatus = registerReceiver(null, batteryFilter, 4);
         if (batteryStatus != null) {
            // Statuses follow BatteryManager: 1 unknown, 2 charging, 3 discharging, 4 not
            // charging, 5 full. A missing extra counts as unknown.
            int status = batteryStatus.getIntExtra("status", 1);
            switch (status) {
               case 1:
               case 3:
               case 4:
                  int level = AppUtil.getBatteryLevel(this);
                  log(2, "Battery level: " + level);
                  // Example with the default threshold 5: level 4 sends a flare and schedules
                  // nothing here, while level 30 re-checks in 600 seconds.
                  if (prefs.getBoolean("low_batt_alert_enabled", FlagDefaults.lowBatteryAlertDefault)) {
                     int threshold = prefs.getInt("low_batt_threshold", 5);
                     if (level < threshold) {
                        sendGpsFlare(this);
                     } else {
                        scheduleNextCheck(this, 600);
                        alarmScheduled = true;
                     }
                  }
                  // Example: with the alert disabled and the theft check enabled, level 30
                  // re-checks in 610 seconds. A level below the threshold fires the trigger and
                  // schedules nothing.
                  if (prefs.getBoolean("autoTheftConditionLowBatteryEnabled", false)) {
                     int threshold = prefs.getInt("autoTheftConditionLowBatteryThreshold", 5);
                     if (level < threshold) {
                        AppPrefs.triggerAutoTheft(this, "TRIGGER_LOW_BATTERY");
                     } else if (!alarmScheduled) {
                        scheduleNextCheck(this, 610);
                     }
                  }
                  break;
               // While charging or full, the alert flag is cleared and no re-check is scheduled.
               case 2:
                  prefs.edit().putBoolean("low_batt_alert_active", false).apply();
                  break;
               case 5:
                  prefs.edit().putBoolean("low_batt_alert_active", false).apply();
                  break;
            }
         } else {
            log(3, "Unable to get battery status");
            scheduleNextCheck(this, 600);
         }
      } catch (Exception ex) {
         // Swallowing the exception lets stopSelf below still run.
         logWithException(4, "Large exception", ex);
      }
      logDebug("-----stopping service-----");
      stopSelf();
      return 2;
   }
}

/*
 * Runs a motion alarm. While armed, accelerometer readings are compared with the position captured
 * at arming, and enough movement opens MotionAlertMenu and starts a disarm countdown. If the
 * countdown reaches zero before monitoring is stopped or re-armed, AlarmRingTask plays a sound at
 * full ring volume, vibrates and flashes the camera torch until it is cancelled, then restores the
 * saved ringer mode and volume. Start and stop requests arrive as boolean extras in
 * onStartCommand. State changes, countdown ticks and the hard trigger all go to the menu through
 * BroadcastHelper under one action. A notification and a partial wake lock are held from the first
 * start until onDestroy.
 */
package com.elritec.wheresmyandroid.features;

import broadcast.BroadcastHelper;

import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;
import app.database.schema.RawIds;
import app.database.schema.ResourceIds;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;

import com.elritec.wheresmyandroid.menus.MotionAlertMenu;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MotionAlertService extends Service implements SensorEventListener {
   private boolean debugLoaded = false;
   private boolean debugEnabled = false;
   /**
    * Set to this service on every start. Helpers use it for preferences, broadcasts and
    * activities, so it is null before the first onStartCommand.
    */
   private Context context;
   /**
    * 0 means no notification has been posted. onStartCommand posts one only in that case, and
    * onDestroy cancels it and resets this to 0.
    */
   int notificationId;
   private PowerManager.WakeLock wakeLock;
   /**
    * Guards the one-time setup of sensor, audio manager and wake lock in onStartCommand.
    */
   private boolean serviceStarted = false;
   private SensorManager sensorManager;
   private Sensor accelerometer;
   /**
    * lastX and lastY keep the newest reading even while disarmed, so startMonitoring can copy them
    * into baseX and baseY as the rest position.
    */
   private float lastX;
   private float lastY;
   private float baseX;
   private float baseY;
   /**
    * shakeCount counts moving samples within a window of about 100 samples. shakeStreak counts
    * consecutive moving samples and drops to 0 on the first still one.
    */
   int shakeCount;
   int shakeStreak;
   /**
    * Counts monitored samples to close each window. It is not reset when monitoring starts.
    */
   int sampleCounter;
   private boolean monitoring = false;
   /**
    * hardTriggered lets startAlarm act once per arming, and alarmActive does the same for
    * startDisarmTimer. startMonitoring clears both.
    */
   private boolean hardTriggered;
   private boolean alarmActive;
   /**
    * Decremented on the Timer thread and broadcast on every tick.
    */
   int disarmCountdown;
   private Timer disarmTimer;
   /**
    * The running alarm, or null. Cancelling it ends the ring loop, and its onCancelled releases
    * the player, vibrator and camera.
    */
   AlarmRingTask ringTask;
   AudioManager audioManager;
   /**
    * True from the ring task's setup until its hardware is released.
    */
   boolean ringActive;
   /**
    * savedRingerMode and savedRingVolume hold the values adjustRingerVolume captured before the
    * alarm changed them. restoreRingerState writes them back.
    */
   int savedRingerMode;
   int savedRingVolume;

   private void log(int priority, String message) {
      logWithException(priority, message, null);
   }

   private void logWithException(int priority, String message, Exception exception) {
      if (!this.debugLoaded) {
         SharedPreferences prefs = AppPrefs.getPrefs(this);
         this.debugEnabled = prefs.getBoolean("enable_debug", FlagDefaults.debugEnabledDefault);
         this.debugLoaded = true;
      }
      Logger2.logInternal(this, priority, "MotionAlertService", message, exception, this.debugEnabled);
   }

   private void logDebug(String message) {
      log(1, message);
   }

   /**
    * Reached on the main thread through the Handler post in the countdown. Any earlier ring task
    * is cancelled before a new one starts, and the menu is told that the hard trigger was hit.
    */
   private void startAlarm() {
      if (this.hardTriggered) {
         return;
      } else {
         this.hardTriggered = true;
         if (this.ringTask != null) {
            this.ringTask.cancel(true);
            this.ringTask = null;
         }
         this.ringTask = new AlarmRingTask();
         this.ringTask.execute();
         Intent intent = new Intent("com.alienmantech.MotionAlertMenu.BROADCAST");
         Bundle bundle = new Bundle();
         bundle.putBoolean("com.alienmantech.MotionAlertMenu.BROADCAST_HARD_TRIGGER_HIT", true);
         intent.putExtras(bundle);
         BroadcastHelper.getInstance(this.context).sendBroadcast(intent);
      }
   }

   /**
    * Without an accelerometer no listener is registered and motion never triggers.
    */
   private void registerAccelerometer() {
      this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
      if (this.sensorManager != null) {
         this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      }
      if (this.sensorManager != null && this.accelerometer != null) {
         this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_GAME);
      }
   }

   /**
    * Limits are checked before the counters increase. The 12th consecutive moving sample (streak
    * 11 > 10) or the 22nd in a window (count 21 > 20) starts the disarm timer, and later calls
    * stop at its alarmActive guard.
    */
   private void recordMovement() {
      if (this.shakeStreak > 10) {
         startDisarmTimer();
      }
      if (this.shakeCount > 20) {
         startDisarmTimer();
      }
      this.shakeCount++;
      this.shakeStreak++;
   }

   /**
    * Both calls share one try, so an exception while setting the volume skips restoring the ringer
    * mode.
    */
   private void restoreRingerState() {
      logDebug("resetRingVol");
      try {
         this.audioManager.setStreamVolume(AudioManager.STREAM_RING, this.savedRingVolume, AudioManager.FLAG_SHOW_UI);
         this.audioManager.setRingerMode(this.savedRingerMode);
      } catch (Exception ex) {
         logWithException(3, "Failed to reset RingVol", ex);
      }
   }

   /**
    * Saves the current ringer mode and ring volume first so restoreRingerState can put them back,
    * then switches to normal mode and sets the ring stream to targetPercent of its maximum. On API
    * 23 and up, missing Do Not Disturb access only brings a warning; the changes are still
    * attempted, and any exception is logged and shown.
    */
   private void adjustRingerVolume(int targetPercent) {
      logDebug("ringerAdjustment");
      if (Build.VERSION.SDK_INT >= 23) {
         NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
         if (!notificationManager.isNotificationPolicyAccessGranted()) {
            AppPrefs.showMessage(this.context, "App must be granted Do Not Disturb access.");
         }
      }
      this.savedRingerMode = this.audioManager.getRingerMode();
      this.savedRingVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_RING);
      try {
         logDebug("Change ringer mode to normal");
         this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
      } catch (Exception ex) {
         logWithException(3, "Failed to turn off silent mode", ex);
         AppPrefs.showMessage(this.context, "Unable to adjust ring mode.");
         AppPrefs.showMessage(this.context, "Ex: " + Logger2.describeException(ex));
      }
      try {
         int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
         // If the maximum is 0, float division gives infinity, and the volume computed below
         // becomes 0 rather than an exception.
         float percentScale = 100.0F / maxVolume;
         if (Logger2.isDebugEnabled()) {
            targetPercent = 50;
         }
         // Example: with a maximum of 7, percentScale is about 14.29, so 100 percent gives 7 and
         // the debug value 50 gives round(3.5) = 4.
         int streamVolume = Math.round(targetPercent / percentScale);
         this.audioManager.setStreamVolume(AudioManager.STREAM_RING, streamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
      } catch (Exception ex) {
         logWithException(3, "Failed to adjust ring vol to max", ex);
         AppPrefs.showMessage(this.context, "Unable to adjust ring volume.");
         AppPrefs.showMessage(this.context, "Ex: " + Logger2.describeException(ex));
      }
   }

   /**
    * Re-applied on every pass of the ring loop, so the ring volume returns to full even if it is
    * lowered during the alarm. In debug mode it uses 20 percent, which is round(1.4) = 1 for a
    * maximum of 7.
    */
   private void setRingVolumeMax() {
      try {
         int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
         float percentScale = 100.0F / maxVolume;
         int targetPercent = Logger2.isDebugEnabled() ? 20 : 100;
         int streamVolume = Math.round(targetPercent / percentScale);
         this.audioManager.setStreamVolume(AudioManager.STREAM_RING, streamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
      } catch (Exception ex) {
         logWithException(3, "Failed to adjust ring vol to max", ex);
         AppPrefs.showMessage(this.context, "Unable to adjust ring volume.");
         AppPrefs.showMessage(this.context, "Ex: " + Logger2.describeException(ex));
      }
   }

   /**
    * Runs once per arming. It opens MotionAlertMenu, then ticks every 50 ms on a Timer thread and
    * broadcasts the remaining ticks. Example: the default 10 seconds gives 200 ticks, so the alarm
    * starts about 10 seconds after the trigger unless startMonitoring or stopMonitoring cancels
    * the timer first.
    */
   private void startDisarmTimer() {
      if (this.alarmActive) {
         return;
      } else {
         this.alarmActive = true;
         Intent intent = new Intent(this.context, MotionAlertMenu.class);
         // NEW_TASK is needed to start an activity from a service.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
         startActivity(intent);
         SharedPreferences prefs = AppPrefs.getPrefs(this.context);
         int disarmTimeSeconds = prefs.getInt("motionAlertDisarmTime", 10);
         // countdown in 50 ms ticks
         this.disarmCountdown = disarmTimeSeconds * 20;
         this.disarmTimer = new Timer();
         this.disarmTimer.schedule(new TimerTask() {
            @Override
            public void run() {
               MotionAlertService.this.disarmCountdown--;
               MotionAlertService.this.broadcastSoftTrigger(MotionAlertService.this.disarmCountdown);
               // The timer is not cancelled at zero, so it keeps posting startAlarm on later ticks
               // with negative counts. startAlarm's hardTriggered guard makes only the first post
               // ring.
               if (MotionAlertService.this.disarmCountdown <= 0) {
                  // The ring task must start on the main thread (its onPreExecute shows toasts).
                  new Handler(Looper.getMainLooper()).post(new Runnable() {
                     @Override
                     public void run() {
                        MotionAlertService.this.startAlarm();
                     }
                  });
               }
            }
         }, 50L, 50L);
      }
   }

   /**
    * Arms or re-arms. A pending countdown is cancelled, the counters and one-shot flags are
    * cleared, and the newest reading becomes the rest position. Only stopMonitoring and onDestroy
    * cancel a ring task that is already running. The enabled state is persisted and broadcast.
    */
   private void startMonitoring() {
      logDebug("--startMonitor--");
      if (this.disarmTimer != null) {
         this.disarmTimer.cancel();
         this.disarmTimer = null;
      }
      this.monitoring = true;
      this.shakeCount = 0;
      this.shakeStreak = 0;
      this.alarmActive = false;
      this.hardTriggered = false;
      // If no sensor event has arrived yet, the rest position is 0, 0.
      this.baseX = this.lastX;
      this.baseY = this.lastY;
      AppPrefs.getPrefs(this.context).edit().putBoolean("motionAlertEnabled", true).apply();
      broadcastActiveState(this.monitoring);
   }

   /**
    * Disarms completely. It cancels the countdown and the ring task, whose onCancelled releases
    * the hardware and restores the ringer. It then persists the disabled state, tells the menu,
    * and stops the service, which leads to onDestroy.
    */
   private void stopMonitoring() {
      logDebug("--stopMonitor--");
      if (this.disarmTimer != null) {
         this.disarmTimer.cancel();
         this.disarmTimer = null;
      }
      if (this.ringTask != null) {
         this.ringTask.cancel(true);
         this.ringTask = null;
      }
      this.monitoring = false;
      this.shakeCount = 0;
      this.shakeStreak = 0;
      this.baseX = 0.0F;
      this.baseY = 0.0F;
      AppPrefs.getPrefs(this.context).edit().putBoolean("motionAlertEnabled", false).apply();
      broadcastActiveState(this.monitoring);
      stopSelf();
   }

   /**
    * Sends true under one of two keys, chosen by the state, rather than one key holding a boolean.
    */
   private void broadcastActiveState(boolean active) {
      Intent intent = new Intent("com.alienmantech.MotionAlertMenu.BROADCAST");
      Bundle bundle = new Bundle();
      if (active) {
         bundle.putBoolean("com.alienmantech.MotionAlertMenu.BROADCAST_ACTIVE_TRUE", true);
      } else {
         bundle.putBoolean("com.alienmantech.MotionAlertMenu.BROADCAST_ACTIVE_FALSE", true);
      }
      intent.putExtras(bundle);
      BroadcastHelper.getInstance(this.context).sendBroadcast(intent);
   }

   /**
    * Sent from the Timer thread on every tick. The value is in 50 ms ticks, not seconds.
    */
   private void broadcastSoftTrigger(int countdownTicks) {
      Intent intent = new Intent("com.alienmantech.MotionAlertMenu.BROADCAST");
      Bundle bundle = new Bundle();
      bundle.putInt("com.alienmantech.MotionAlertMenu.BROADCAST_SOFT_TRIGGER_TIME", countdownTicks);
      intent.putExtras(bundle);
      BroadcastHelper.getInstance(this.context).sendBroadcast(intent);
   }

   /**
    * Releases everything onStartCommand set up: countdown, ring task, wake lock, sensor listener
    * and notification. Resetting serviceStarted and notificationId returns the instance to its
    * never-started state.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      logDebug("--onDestroy--");
      if (this.disarmTimer != null) {
         this.disarmTimer.cancel();
         this.disarmTimer = null;
      }
      if (this.ringTask != null) {
         this.ringTask.cancel(true);
         this.ringTask = null;
      }
      try {
         if (this.wakeLock != null) {
            this.wakeLock.release();
         }
      } catch (Exception ex) {
         logWithException(3, "Failed to release wake lock", ex);
      }
      this.sensorManager.unregisterListener(this);
      this.serviceStarted = false;
      AppPrefs.cancelNotification(this.context, this.notificationId);
      this.notificationId = 0;
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   /**
    * Readings are stored even while disarmed so that arming can use them. values[0] and values[1]
    * are the x and y acceleration; z is not used.
    */
   @Override
   public void onSensorChanged(SensorEvent event) {
      this.lastX = event.values[0];
      this.lastY = event.values[1];
      float deltaX = this.baseX - this.lastX;
      float deltaY = this.baseY - this.lastY;
      if (this.monitoring) {
         // movement away from the armed position on either axis counts as a shake
         double magnitudeX = Math.sqrt(deltaX * deltaX / 2.0F);
         double magnitudeY = Math.sqrt(deltaY * deltaY / 2.0F);
         // Each magnitude equals |delta| / sqrt(2), so an axis must move more than about 1.414
         // m/s² from the rest position. For example, deltaX = 2 gives sqrt(4 / 2) ≈ 1.414 > 1,
         // which counts.
         if (magnitudeX > 1.0D || magnitudeY > 1.0D) {
            recordMovement();
         } else {
            this.shakeStreak = 0;
         }
         this.sampleCounter++;
         // Every 101 monitored samples the window count is cleared, so shakeCount > 20 needs 22
         // moving samples within one window. shakeStreak is not affected.
         if (this.sampleCounter > 100) {
            this.sampleCounter = 0;
            this.shakeCount = 0;
         }
      }
   }

   /**
    * Each start may carry a START extra, a STOP extra, or both. Setup is guarded, so repeated
    * starts act only on those extras. START is handled before STOP, so an intent with both ends
    * stopped. Return value 3 is START_REDELIVER_INTENT.
    */
   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      logDebug("--onStartCommand--");
      // Must be set before any helper that reads context runs.
      this.context = this;
      // The notification is built only once. Its random id is kept so onDestroy can cancel it, and
      // menuIntent, which targets MotionAlertMenu, is passed to the builder.
      if (this.notificationId == 0) {
         Intent menuIntent = new Intent(this.context, MotionAlertMenu.class);
         menuIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
         this.notificationId = AppPrefs.randomInt(100, 999);
         String contentText = this.context.getString(ResourceIds.motionAlertNotificationText);
         Notification notification = AppPrefs.buildNotification(this.context, null, contentText, true, false, menuIntent);
         // From API 26 the service goes into the foreground with the notification. Below that, the
         // notification is only posted.
         if (Build.VERSION.SDK_INT >= 26) {
            startForeground(this.notificationId, notification);
         } else {
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(this.notificationId, notification);
         }
      }
      if (!this.serviceStarted) {
         logDebug("Service first run");
         this.serviceStarted = true;
         registerAccelerometer();
         this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
         try {
            logDebug("Wake Lock");
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
               // A partial wake lock keeps the CPU running with the screen off.
               this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WMD:Motion-Alert");
               this.wakeLock.acquire();
            } else {
               // Thrown so that a missing PowerManager gets the same log entry as other wake lock
               // failures.
               throw new Exception("NULL PowerManager");
            }
         } catch (Exception ex) {
            logWithException(3, "Failed to call wake lock", ex);
         }
      } else {
         logDebug("Service is already running");
      }
      if (intent != null) {
         Bundle bundle = intent.getExtras();
         if (bundle != null) {
            if (bundle.getBoolean("com.alienmantech.MotionAlertService.START", false)) {
               startMonitoring();
            }
            if (bundle.getBoolean("com.alienmantech.MotionAlertService.STOP", false)) {
               log(3, "Service stop");
               stopMonitoring();
            }
         }
      }
      return 3;
   }

   /**
    * onPreExecute runs on the thread that calls execute; it raises the ringer and prepares sound,
    * vibration and torch. doInBackground loops every 100 ms until cancelled, and then
    * releaseAlarmHardware frees everything. A part that fails to start is set to null or marked
    * unavailable, and the loop and release skip it or log it.
    */
   private class AlarmRingTask extends AsyncTask<Void, Void, Void> {
      private MediaPlayer player;
      private Vibrator vibrator;
      private Camera camera;
      private Camera.Parameters cameraParams;
      private boolean torchAvailable;
      /**
       * The torch toggles once flashTicks exceeds 5, which is every 6 passes of about 100 ms, or
       * roughly 0.6 s for each on or off phase.
       */
      final int flashThreshold = 5;
      int flashTicks = 0;
      boolean torchOn = false;

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         ringActive = true;
         adjustRingerVolume(100);
         try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_RING);
            // The sound is a raw resource addressed by package name and resource id.
            Uri ringtoneUri = Uri.parse("android.resource://com.elritec.wheresmyandroid/" + RawIds.whiteNoise);
            player.setDataSource(MotionAlertService.this, ringtoneUri);
            player.prepare();
         } catch (Exception ex) {
            logWithException(4, "Failed to start white noise", ex);
            player = null;
         }
         try {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // With repeat index 0, the pattern repeats from its start until cancel: 750 ms delay,
            // 750 ms on, 750 ms off.
            long[] pattern = new long[] {750, 750, 750};
            vibrator.vibrate(pattern, 0);
         } catch (Exception ex) {
            logWithException(4, "Failed to start vibrator", ex);
            vibrator = null;
         }
         try {
            camera = Camera.open();
            if (camera == null) {
               log(3, "No camera");
               torchAvailable = false;
            } else {
               cameraParams = camera.getParameters();
               logDebug("loaded camera stuff");
               List<String> flashModes = cameraParams.getSupportedFlashModes();
               if (flashModes != null && flashModes.contains("torch")) {
                  logDebug("torch supported");
                  try {
                     // A throwaway SurfaceTexture gives startPreview a surface. Preview failures
                     // are ignored, and the torch is still marked available.
                     camera.setPreviewTexture(new SurfaceTexture(0));
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
                  try {
                     camera.startPreview();
                  } catch (Exception ex) {
                  }
                  torchAvailable = true;
               } else {
                  logDebug("no torch mode");
                  torchAvailable = false;
               }
            }
         } catch (Exception ex) {
            logWithException(3, "Unable to connect to camera", ex);
            torchAvailable = false;
         }
      }

      /**
       * Runs on the background thread. The loop exits only after cancellation, so AsyncTask then
       * calls onCancelled rather than onPostExecute.
       */
      protected Void runRingLoop(Void... params) {
         if (Logger2.isDebugEnabled()) {
            Thread.currentThread().setName("RingATask");
         }
         while (!this.isCancelled()) {
            setRingVolumeMax();
            try {
               if (player != null) {
                  // Seeking to 0 and restarting whenever playback has stopped makes the sound
                  // loop.
                  if (!player.isPlaying()) {
                     player.seekTo(0);
                     logDebug("Start ringing");
                     player.start();
                  }
               }
            } catch (Exception ex) {
               logWithException(4, "Exception with ringtone thread", ex);
            }
            if (torchAvailable) {
               flashTicks++;
               if (flashTicks > flashThreshold) {
                  flashTicks = 0;
                  try {
                     if (torchOn) {
                        cameraParams.setFlashMode("off");
                        camera.setParameters(cameraParams);
                        torchOn = false;
                     } else {
                        cameraParams.setFlashMode("torch");
                        camera.setParameters(cameraParams);
                        torchOn = true;
                     }
                  } catch (Exception ex) {
                     logWithException(4, "Exception with flash", ex);
                  }
               }
            }
            try {
               // An interrupt from cancel(true) only ends the sleep early, and the loop condition
               // then sees the cancellation.
               Thread.sleep(100);
            } catch (InterruptedException e) {
            }
         }
         return null;
      }

      protected void finishTask(Void result) {
         super.onPostExecute(result);
         releaseAlarmHardware();
      }

      @Override
      protected void onPostExecute(Void result) {
         finishTask(result);
      }

      @Override
      protected void onCancelled() {
         super.onCancelled();
         releaseAlarmHardware();
      }

      /**
       * Each resource is stopped in its own try, so one failure does not block the others; a null
       * member is turned into an exception only so it gets logged. The camera is released in
       * finally whenever it was opened, and the ringer is restored last.
       */
      private void releaseAlarmHardware() {
         try {
            if (player == null) {
               throw new Exception("NULL Ringtone");
            }
            player.stop();
            player.release();
         } catch (Exception ex) {
            logWithException(4, "Failed to stop ringtone", ex);
         }
         try {
            if (vibrator == null) {
               throw new Exception("NULL Vibrator");
            }
            vibrator.cancel();
         } catch (Exception ex) {
            logWithException(4, "Failed to stop vibrator", ex);
         }
         try {
            if (cameraParams == null) {
               throw new Exception("NULL Camera Parameters");
            }
            if (camera == null) {
               throw new Exception("NULL Camera");
            }
            cameraParams.setFlashMode("off");
            camera.setParameters(cameraParams);
            try {
               camera.stopPreview();
            } catch (Exception ex) {
            }
         } catch (Exception ex) {
            logWithException(4, "Failed to stop flash", ex);
         } finally {
            if (camera != null) {
               camera.release();
            }
         }
         restoreRingerState();
         ringActive = false;
      }

      @Override
      protected Void doInBackground(Void... params) {
         return runRingLoop(params);
      }
   }
}

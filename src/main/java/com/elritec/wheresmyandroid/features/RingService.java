package com.elritec.wheresmyandroid.features;

import broadcast.BroadcastHelper;

import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;
import app.database.schema.RawIds;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.elritec.wheresmyandroid.R;

/**
 * Rings the phone. OPTIONS 1 (a remote request): answers the sender, shows RingActivity and rings,
 * white-noises, vibrates and flashes (as the request's RING/SIREN/VIBRATE/FLASH say) for DURATION
 * seconds at VOLUME percent. OPTIONS 2 (the "found phone" button): stops. Either end goes through
 * RingActivity's KILL broadcast, which closes the screen and stops this service.
 */
public class RingService extends Service {
   public static final String BUNDLE_FROM = "com.alienmantech.RingService.FROM";
   public static final String BUNDLE_OPTIONS = "com.alienmantech.RingService.OPTIONS";
   /**
    * RingActivity listens for this same action and extra; only KILL_EXTRA set to true stops
    * anything.
    */
   static final String KILL_ACTION = "com.alienmantech.RingActivity.BROADCAST";
   static final String KILL_EXTRA = "com.alienmantech.RingActivity.KILL";
   // torch on and off for this long each
   private static final long FLASH_MS = 600;

   /**
    * The debug setting is read on the first log and cached for the life of the service.
    */
   private boolean debugLoaded = false;
   private boolean debugEnabled = false;
   private boolean ringing = false;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private MediaPlayer player;
   private Vibrator vibrator;
   private CameraManager cameraManager;
   private String torchId;
   private boolean torchOn = false;
   private AudioManager audioManager;
   /**
    * -1 means no volume was saved, so stopRinging leaves the volume alone.
    */
   private int savedVolume = -1;

   private final BroadcastReceiver killReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent.getBooleanExtra(KILL_EXTRA, false)) {
            stopSelf();
         }
      }
   };

   /**
    * The ring ends through the kill broadcast, so RingActivity closes as well as the service.
    */
   private final Runnable ringOut = new Runnable() {
      @Override
      public void run() {
         logDebug("ring time is up");
         sendKill();
      }
   };

   /**
    * The torch flips every FLASH_MS and the runnable reposts itself until stopRinging removes it.
    * At 600 ms on and 600 ms off, that is one flash each 1.2 s. A failed flip is only logged and
    * the loop goes on.
    */
   private final Runnable flashToggle = new Runnable() {
      @Override
      public void run() {
         try {
            torchOn = !torchOn;
            cameraManager.setTorchMode(torchId, torchOn);
         } catch (Exception ex) {
            logWithException(4, "Exception with flash", ex);
         }
         handler.postDelayed(this, FLASH_MS);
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
      Logger2.logInternal(this, priority, "RingService", message, exception, debugEnabled);
   }

   private void logDebug(String message) {
      logInfo(1, message);
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Registered here and unregistered in onDestroy, so each service instance hears the kill
      // while it lives.
      BroadcastHelper.getInstance(this).registerReceiver(killReceiver, new IntentFilter(KILL_ACTION));
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      logDebug("onStartCommand");
      Bundle b = intent != null ? intent.getExtras() : null;
      // The service goes foreground before any early return, stop paths included. A failure is
      // only logged and the ring still runs.
      try {
         Notification notification = AppPrefs.buildNotification(this, null, getString(R.string.ring_notification), true, false, new Intent(this, RingActivity.class));
         startForeground(AppPrefs.randomInt(100, 999), notification);
      } catch (Exception ex) {
         logWithException(3, "Unable to go foreground", ex);
      }
      // With no extras there is nothing to ring.
      if (b == null) {
         stopSelf();
         return START_NOT_STICKY;
      }
      // "Found phone" sends the kill even when nothing is ringing.
      if (b.getInt(BUNDLE_OPTIONS) == 2) {
         logDebug("phone found");
         sendKill();
         return START_NOT_STICKY;
      }
      // A second request while ringing is ignored and gets no reply, so the first one's duration
      // and volume stay.
      if (ringing) {
         logInfo(3, "already ringing");
         return START_NOT_STICKY;
      }
      int duration = b.getInt("com.alienmantech.DURATION", 120);
      String from = b.getString(BUNDLE_FROM);
      if (from != null) {
         AppPrefs.sendMessage(this, from, getString(R.string.ring_reply, duration));
      }

      Intent screen = new Intent(this, RingActivity.class);
      // Starting an activity from a service context needs a new task.
      screen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(screen);

      startRinging(b.getInt("com.alienmantech.VOLUME", 100),
            b.getBoolean("com.alienmantech.RING", true), b.getBoolean("com.alienmantech.SIREN", false),
            b.getBoolean("com.alienmantech.VIBRATE", true), b.getBoolean("com.alienmantech.FLASH", false));
      // The duration is in seconds and the multiply is done in long, for example 120 gives 120000
      // ms.
      handler.postDelayed(ringOut, duration * 1000L);
      return START_NOT_STICKY;
   }

   private void sendKill() {
      Intent kill = new Intent(KILL_ACTION);
      kill.putExtra(KILL_EXTRA, true);
      BroadcastHelper.getInstance(this).sendBroadcast(kill);
   }

   /** Each device in its own try, so one missing part does not stop the others. */
   private void startRinging(int volume, boolean ring, boolean siren, boolean vibrate, boolean flash) {
      // Set before any device starts, so a request that gets in while the devices are still
      // starting is turned away.
      ringing = true;
      if (ring || siren) {
         try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The saved volume is restored in stopRinging. VOLUME is a percentage of the maximum
            // with integer division: a maximum of 7 at 50 gives 3.
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            audioManager.setStreamVolume(AudioManager.STREAM_RING,
                  audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * volume / 100, 0);
         } catch (Exception ex) {
            logWithException(3, "Unable to set the volume", ex);
         }
         try {
            player = new MediaPlayer();
            // The player uses the ring stream, so the volume set above applies to it.
            player.setAudioStreamType(AudioManager.STREAM_RING);
            Uri sound = siren ? Uri.parse("android.resource://" + getPackageName() + "/" + RawIds.whiteNoise)
                  : Settings.System.DEFAULT_RINGTONE_URI;
            player.setDataSource(this, sound);
            player.setLooping(true);
            player.prepare();
            player.start();
         } catch (Exception ex) {
            logWithException(4, "Failed to start the ring", ex);
         }
      }
      if (vibrate) {
         try {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern starts with a wait: 750 ms off, 750 on, 750 off, then it repeats from
            // the start until cancel. Each buzz lasts 750 ms with 1.5 s between buzzes.
            vibrator.vibrate(new long[] {750, 750, 750}, 0);
         } catch (Exception ex) {
            logWithException(4, "Failed to start vibrator", ex);
         }
      }
      if (flash) {
         try {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // The first camera that reports a flash unit is used.
            for (String id : cameraManager.getCameraIdList()) {
               if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                  torchId = id;
                  break;
               }
            }
            if (torchId != null) {
               // The first run comes at once and turns the torch on.
               handler.post(flashToggle);
            } else {
               logDebug("no flash");
            }
         } catch (Exception ex) {
            logWithException(3, "Unable to connect to camera", ex);
         }
      }
   }

   /**
    * Undoes what startRinging began, each device on its own, and only for the ones that started.
    */
   private void stopRinging() {
      handler.removeCallbacks(ringOut);
      handler.removeCallbacks(flashToggle);
      if (player != null) {
         try {
            player.stop();
            player.release();
         } catch (Exception ex) {
            logWithException(4, "Failed to stop ringtone", ex);
         }
         player = null;
      }
      if (vibrator != null) {
         vibrator.cancel();
         vibrator = null;
      }
      // The torch is switched off only when the toggle left it on.
      if (torchId != null && torchOn) {
         try {
            cameraManager.setTorchMode(torchId, false);
         } catch (Exception ex) {
            logWithException(4, "Failed to stop flash", ex);
         }
      }
      if (audioManager != null && savedVolume >= 0) {
         try {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, savedVolume, 0);
         } catch (Exception ex) {
            logWithException(3, "Unable to restore the volume", ex);
         }
      }
      ringing = false;
   }

   @Override
   public void onDestroy() {
      logDebug("onDestroy");
      // Reached after stopSelf from the kill receiver. This is the only place the ring stops.
      stopRinging();
      BroadcastHelper.getInstance(this).unregisterReceiver(killReceiver);
      super.onDestroy();
   }
}

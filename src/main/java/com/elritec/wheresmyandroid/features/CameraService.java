package com.elritec.wheresmyandroid.features;

import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.elritec.wheresmyandroid.CopyOfSendMessageService;
import com.elritec.wheresmyandroid.R;

import java.io.OutputStream;

/**
 * Takes one photo with the back (CAM_FACING 1) or front (2) camera, without a preview on screen,
 * and sends it to FROM: the text, with the photo in the e-mail body where the address is one.
 * Keeps a copy in the gallery when "cam_save_enabled" is on.
 */
public class CameraService extends Activity {
   private boolean debugLoaded = false;
   private boolean debugEnabled = false;
   private Camera camera;
   private String from;

   private void logWithException(int priority, String message, Exception exception) {
      if (!debugLoaded) {
         debugEnabled = AppPrefs.getPrefs(this).getBoolean("enable_debug", FlagDefaults.debugEnabledDefault);
         debugLoaded = true;
      }
      Logger2.logInternal(this, priority, "CameraService", message, exception, debugEnabled);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle b = getIntent().getExtras();
      from = b != null ? b.getString("FROM") : null;
      int facing = b != null && b.getInt("CAM_FACING", 1) == 2
            ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
      try {
         int id = -1;
         Camera.CameraInfo info = new Camera.CameraInfo();
         for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
               id = i;
               break;
            }
         }
         if (id < 0) throw new Exception("No camera facing " + facing);
         camera = Camera.open(id);
         camera.setPreviewTexture(new SurfaceTexture(0));
         camera.startPreview();
         camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
               photoTaken(data);
            }
         });
      } catch (Exception ex) {
         logWithException(4, "Unable to take a photo", ex);
         photoTaken(null);
      }
   }

   private void photoTaken(byte[] jpeg) {
      releaseCamera();
      if (jpeg == null || jpeg.length == 0) {
         if (from != null) AppPrefs.sendMessage(this, from, getString(R.string.cam_failed));
      } else {
         if (AppPrefs.getPrefs(this).getBoolean("cam_save_enabled", FlagDefaults.defaultCameraSaveEnabled)) {
            save(jpeg);
         }
         if (from != null) {
            String text = getString(R.string.cam_photo_taken);
            Intent intent = new Intent(this, CopyOfSendMessageService.class);
            intent.putExtra(CopyOfSendMessageService.BUNDLE_TO, from);
            intent.putExtra(CopyOfSendMessageService.BUNDLE_MESSAGE, text);
            intent.putExtra(CopyOfSendMessageService.BUNDLE_EMAIL_SUBJECT, getString(R.string.cam_photo_subject));
            intent.putExtra(CopyOfSendMessageService.BUNDLE_EMAIL_HTML_BODY, text
                  + "<br><img src=\"data:image/jpeg;base64," + Base64.encodeToString(jpeg, Base64.NO_WRAP) + "\">");
            startService(intent);
         }
      }
      finish();
   }

   private void save(byte[] jpeg) {
      try {
         ContentValues values = new ContentValues();
         values.put(MediaStore.Images.Media.DISPLAY_NAME, "WMD_" + System.currentTimeMillis() + ".jpg");
         values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
         Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            out.write(jpeg);
         }
      } catch (Exception ex) {
         logWithException(4, "Unable to save the photo", ex);
      }
   }

   private void releaseCamera() {
      if (camera != null) {
         try {
            camera.stopPreview();
            camera.release();
         } catch (Exception ex) {
            logWithException(3, "Unable to release the camera", ex);
         }
         camera = null;
      }
   }

   @Override
   protected void onDestroy() {
      releaseCamera();
      super.onDestroy();
   }
}

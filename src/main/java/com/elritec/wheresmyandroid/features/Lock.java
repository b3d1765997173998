package com.elritec.wheresmyandroid.features;

import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;
import app.database.schema.Logger2;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.elritec.wheresmyandroid.DeviceAdmin;
import com.elritec.wheresmyandroid.R;

/** Remote lock through the device administrator. */
public class Lock {

   /**
    * Lock word (pin not null): sets a given PIN as the screen lock, keeps the current one when the
    * PIN is empty, and locks the phone now. Unlock word (pin null): clears the screen lock.
    * Answers the sender when reply is set.
    */
   public static void startLock(Context context, String from, String pin, boolean reply) {
      // Read once per call so the log call below follows the current debug setting.
      boolean debug = AppPrefs.getPrefs(context).getBoolean("enable_debug", FlagDefaults.debugEnabledDefault);
      int answer;
      if (!DeviceAdmin.isAdminActive(context)) {
         Logger2.logInternal(context, 4, "Lock", "Not set as admin, can't lock", null, debug);
         answer = R.string.lock_not_admin;
      } else {
         DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
         boolean locking = pin != null;
         try {
            // An empty lock PIN counts as success without calling resetPassword, so the current
            // screen lock stays. An unlock passes "" to clear the lock.
            if ((locking && pin.isEmpty()) || dpm.resetPassword(locking ? pin : "", 0)) {
               answer = locking ? R.string.lock_success : R.string.unlock_success;
            } else {
               answer = R.string.lock_failed;
            }
         } catch (SecurityException e) {
            Logger2.logInternal(context, 4, "Lock", "Unable to set the PIN", e, debug);
            answer = R.string.lock_failed;
         }
         // The lock runs even when setting the PIN failed or threw, so a lock word still locks
         // with the old screen lock.
         if (locking) {
            dpm.lockNow();
         }
      }
      // With no sender there is no one to answer.
      if (reply && from != null) {
         AppPrefs.sendMessage(context, from, context.getString(answer));
      }
   }
}

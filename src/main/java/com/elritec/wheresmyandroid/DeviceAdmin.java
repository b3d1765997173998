package com.elritec.wheresmyandroid;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.UserHandle;

import app.account.CommanderUtil;
import app.billing.ProStatus;
import app.database.schema.AppPrefs;
import app.database.schema.FlagDefaults;

import com.elritec.wheresmyandroid.features.CameraService;
import com.elritec.wheresmyandroid.features.Lock;

/** The app's device administrator: lock and wipe need it. */
public class DeviceAdmin {

	public static class DeviceAdminWMDReceiver extends DeviceAdminReceiver {

		/** The screen-lock photo (CameraMenu): the front camera, once the failed attempts reach the threshold. */
		@Override
		public void onPasswordFailed(Context context, Intent intent, UserHandle user) {
			SharedPreferences prefs = AppPrefs.getPrefs(context);
			// Does nothing unless the feature is enabled and the user has paid access.
			if (!prefs.getBoolean("camScreenLockEnable", false) || !ProStatus.hasPaidAccess(context)) {
				return;
			}
			DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			// Equality, not at-least: the photo is taken once, on the attempt that reaches the
			// threshold (default 3), and not on later ones.
			if (dpm.getCurrentFailedPasswordAttempts() != prefs.getInt("camScreenLockThreshold", 3)) {
				return;
			}
			String to = prefs.getString("camScreenLockSendTo", "Commander_Email");
			// "Commander_Email" stands for the account's address; it is not an address itself.
			if ("Commander_Email".equals(to)) {
				to = CommanderUtil.getEmail(context);
			}
			// With no address to send to, no photo is taken.
			if (to == null || to.isEmpty()) {
				return;
			}
			Intent camera = new Intent(context, CameraService.class);
			camera.putExtra("FROM", to);
			camera.putExtra("CAM_FACING", 2);
			// NEW_TASK is required to start an activity from a receiver's context.
			camera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivity(camera);
		}

		/** Auto lock (uninstall defense): asked to remove the administrator, the phone takes the saved PIN and locks; the alert tells so. */
		@Override
		public CharSequence onDisableRequested(Context context, Intent intent) {
			SharedPreferences prefs = AppPrefs.getPrefs(context);
			String pin = prefs.getString("auto_lock_pin", "");
			// Nothing happens without a saved PIN, even when the feature is on.
			if (prefs.getBoolean("auto_lock_enabled", FlagDefaults.AUTO_LOCK_ENABLED) && !pin.isEmpty()) {
				Lock.startLock(context, null, pin, false);
				if (prefs.getBoolean("auto_lock_alert_enabled", false)) {
					AppPrefs.sendMessage(context, prefs.getString("auto_lock_alert_address", null), context.getString(R.string.auto_lock_alert));
				}
			}
			// Null means no warning text is shown in the system's disable dialog.
			return null;
		}
	}

	public static ComponentName getComponent(Context context) {
		return new ComponentName(context, DeviceAdminWMDReceiver.class);
	}

	public static boolean isAdminActive(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// A missing device policy service counts as not active.
		return dpm != null && dpm.isAdminActive(getComponent(context));
	}

	public static boolean isAdmin(Context context) {
		return isAdminActive(context);
	}

	/** Active, and granted the given DeviceAdminInfo policy (e.g. USES_POLICY_WATCH_LOGIN). */
	public static boolean hasAdminRights(Context context, int policy) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Activity is checked first, because hasGrantedPolicy throws SecurityException for an
		// inactive admin.
		return isAdminActive(context) && dpm.hasGrantedPolicy(getComponent(context), policy);
	}
}

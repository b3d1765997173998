package com.elritec.wheresmyandroid;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

/** The app's device administrator: lock and wipe need it. */
public class DeviceAdmin {

	public static class DeviceAdminWMDReceiver extends DeviceAdminReceiver {
	}

	public static ComponentName getComponent(Context context) {
		return new ComponentName(context, DeviceAdminWMDReceiver.class);
	}

	public static boolean isAdminActive(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return dpm != null && dpm.isAdminActive(getComponent(context));
	}

	public static boolean isAdmin(Context context) {
		return isAdminActive(context);
	}

	/** Active, and granted the given DeviceAdminInfo policy (e.g. USES_POLICY_WATCH_LOGIN). */
	public static boolean hasAdminRights(Context context, int policy) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return isAdminActive(context) && dpm.hasGrantedPolicy(getComponent(context), policy);
	}
}

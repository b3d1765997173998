package com.elritec.wheresmyandroid.setupmenus;

import android.app.Activity;

import app.database.schema.AppPrefs;
import app.database.schema.StateLocator;

/**
 * The user's choice on location sharing: "locationSharingAccepted" and the time it was made
 * ("locationSharingAcceptedDate"); both survive a settings reset.
 */
public class Permissions {

	public static void enableLocationSharing(Activity activity, boolean accepted, StateLocator.UsState state) {
		saveChoice(activity, accepted);
	}

	public static void disableLocationSharing(Activity activity, boolean accepted, StateLocator.UsState state) {
		saveChoice(activity, accepted);
	}

	private static void saveChoice(Activity activity, boolean accepted) {
		AppPrefs.getPrefs(activity).edit()
				.putBoolean("locationSharingAccepted", accepted)
				.putLong("locationSharingAcceptedDate", System.currentTimeMillis())
				.apply();
	}
}

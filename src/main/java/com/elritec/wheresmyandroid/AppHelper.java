package com.elritec.wheresmyandroid;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.database.schema.AppPrefs;

/** The passive monitor's names for the settings and the activity log. */
public class AppHelper {
	public static SharedPreferences getPrefs(Context context) {
		return AppPrefs.getPrefs(context);
	}

	public static void addLogEntry(Context context, String message) {
		GF.logMessage(context, message);
	}

	/** The app's settings as one JSON object, key for key (e.g. "passiveInterval" in ms). */
	public static JSONObject getSettings(Context context) {
		// Every stored preference goes in, of whatever type, as read at call time.
		return new JSONObject(getPrefs(context).getAll());
	}
}

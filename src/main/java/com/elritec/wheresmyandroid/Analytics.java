package com.elritec.wheresmyandroid;

import app.database.schema.Logger2;

import com.google.android.gms.analytics.Tracker;

/** Usage events: which feature was used, and how. */
public class Analytics {

	public static void Event(String category, String action, String label, Long value) {
		// Only written to logcat. A null value leaves off the last segment, e.g. "menu/open/ring".
		Logger2.logToLogcat(0, "Analytics", category + "/" + action + "/" + label + (value != null ? "/" + value : ""));
	}

	public static void sendEvent(Tracker tracker, String category, String action, String label) {
		// Sent with no value.
		Event(category, action, label, null);
	}
}

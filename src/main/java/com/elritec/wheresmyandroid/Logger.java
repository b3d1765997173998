package com.elritec.wheresmyandroid;

import android.content.Context;

import app.database.schema.Logger2;

/** The passive monitor's name for the app log. */
public class Logger {
	public static void log(Context context, int level, String tag, String message, Exception ex, boolean debugEnabled) {
		Logger2.logInternal(context, level, tag, message, ex, debugEnabled);
	}
}

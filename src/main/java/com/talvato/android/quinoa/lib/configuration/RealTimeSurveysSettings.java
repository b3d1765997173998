/*
 * Holds four on/off switches for real-time surveys. Gson fills them from snake_case JSON keys;
 * otherwise the four-argument constructor sets them, and the no-argument constructor turns them
 * all off.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

public class RealTimeSurveysSettings {

	/**
	 * Each SerializedName value is the exact JSON key read and written by Gson; renaming the Java
	 * field does not change the key.
	 */
	@SerializedName("real_time_surveys_enabled")
	private boolean realTimeSurveysEnabled;

	@SerializedName("approximate_location_allowed")
	private boolean approximateLocationAllowed;

	@SerializedName("download_surveys_enabled")
	private boolean downloadSurveysEnabled;

	@SerializedName("survey_notifications_enabled")
	private boolean surveyNotificationsEnabled;

	/**
	 * The argument order differs from the field declaration order: real-time, notifications,
	 * download, then approximate location, so positional callers must follow this order.
	 */
	public RealTimeSurveysSettings(boolean realTimeSurveysEnabled, boolean surveyNotificationsEnabled,
	                               boolean downloadSurveysEnabled, boolean approximateLocationAllowed) {
		this.realTimeSurveysEnabled = realTimeSurveysEnabled;
		this.surveyNotificationsEnabled = surveyNotificationsEnabled;
		this.downloadSurveysEnabled = downloadSurveysEnabled;
		this.approximateLocationAllowed = approximateLocationAllowed;
	}

	public RealTimeSurveysSettings() {
		// All four false, which is what RealTimeSurveysConfig returns when nothing usable is
		// configured.
		this(false, false, false, false);
	}

	public boolean getApproximateLocationAllowed() {
		return approximateLocationAllowed;
	}

	public boolean getDownloadSurveysEnabled() {
		return downloadSurveysEnabled;
	}

	public boolean getRealTimeSurveysEnabled() {
		return realTimeSurveysEnabled;
	}

	public boolean getSurveyNotificationsEnabled() {
		return surveyNotificationsEnabled;
	}

	@Override
	public String toString() {
		// Each boolean is wrapped in single quotes, e.g. realTimeSurveysEnabled='true'.
		return "RealTimeSurveysSettings{" +
				"realTimeSurveysEnabled='" + realTimeSurveysEnabled + '\'' +
				", surveyNotificationsEnabled='" + surveyNotificationsEnabled + '\'' +
				", downloadSurveysEnabled='" + downloadSurveysEnabled + '\'' +
				", approximateLocationAllowed='" + approximateLocationAllowed + '\'' +
				'}';
	}
}

/*
 * Turns a FeatureConfig's JSON settings into a MultipleSurveysSettings object. It prefers the
 * override JSON to the default JSON, and falls back to a freshly constructed instance when there
 * is no config, no JSON, or the JSON cannot be parsed.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

/**
 * Wrapper around the raw FeatureConfig for multiple_surveys, offering an API to access the unpacked values
 */
public class MultipleSurveysConfig {
	private static final Tracer TRACER = new Tracer(MultipleSurveysConfig.class.getSimpleName());
	private FeatureConfig featureConfig;

	public MultipleSurveysConfig(FeatureConfig featureConfig) {
		this.featureConfig = featureConfig;
	}

	/**
	 * Leaves featureConfig null, so getMultipleSurveysSettings goes straight to the local
	 * defaults.
	 */
	public MultipleSurveysConfig() {
	}

	public MultipleSurveysSettings getMultipleSurveysSettings() {
		if (featureConfig != null) {
			String settingsJson = featureConfig.getOverrideSettings();
			// Only a null override falls through to the default JSON; an empty override string
			// still counts as present.
			if (settingsJson != null) {
				TRACER.trace("Using override settings");
			} else {
				settingsJson = featureConfig.getDefaultSettings();
				TRACER.trace("Using default settings");
			}

			if (settingsJson != null) {
				try {
					return GlobalGson.INSTANCE.fromJson(settingsJson, MultipleSurveysSettings.class);
				} catch (Exception e) {
					TRACER.traceError(e);
				}
			}
		}

		return getLocalDefaultSettings();
	}

	private MultipleSurveysSettings getLocalDefaultSettings() {
		return new MultipleSurveysSettings();
	}
}

/*
 * Builds RealTimeSurveysSettings from a FeatureConfig by parsing the override JSON if present,
 * else the default JSON. It returns an all-false instance when the config or JSON is missing or
 * parsing throws.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

public class RealTimeSurveysConfig {
	private static final Tracer TRACER = new Tracer(RealTimeSurveysConfig.class.getSimpleName());

	private FeatureConfig featureConfig;

	public RealTimeSurveysConfig(FeatureConfig configItem) {
		featureConfig = configItem;
	}

	public RealTimeSurveysSettings getSettings() {
		if (featureConfig != null) {
			String settingsJson = featureConfig.getOverrideSettings();
			if (settingsJson != null) {
				TRACER.trace("Using override settings");
			} else {
				settingsJson = featureConfig.getDefaultSettings();
				TRACER.trace("Using default settings");
				// Logs the raw default JSON text, which is null when the config has none.
				TRACER.trace("Default settings: " + settingsJson);
			}

			if (settingsJson != null) {
				try {
					return GlobalGson.INSTANCE.fromJson(settingsJson, RealTimeSurveysSettings.class);
				} catch (Exception e) {
					TRACER.traceError(e);
				}
			}
		}

		// Reached with a null config, no JSON at all, or a traced parse failure; every flag is
		// false here.
		return new RealTimeSurveysSettings();
	}
}

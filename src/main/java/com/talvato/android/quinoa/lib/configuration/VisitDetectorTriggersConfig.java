/*
 * Turns a FeatureConfig's JSON into VisitDetectorTriggersSettings, using override JSON first and
 * default JSON second. It falls back to the all-enabled defaults when the config is absent, no
 * JSON exists, or parsing throws.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

/**
 * Wrapper around the raw FeatureConfig for the visit detector triggers, offering an API to access the unpacked values
 */
public class VisitDetectorTriggersConfig {
	private static final Tracer TRACER = new Tracer(VisitDetectorTriggersConfig.class.getSimpleName());
	private FeatureConfig featureConfig;

	public VisitDetectorTriggersConfig(FeatureConfig featureConfig) {
		this.featureConfig = featureConfig;
	}

	/**
	 * With no FeatureConfig, getVisitDetectorTriggersSettings always returns the local defaults.
	 */
	public VisitDetectorTriggersConfig() {
	}

	public VisitDetectorTriggersSettings getVisitDetectorTriggersSettings() {
		if (featureConfig != null) {
			String settingsJson = featureConfig.getOverrideSettings();
			// An empty override string is still non-null, so it is chosen over the default JSON.
			if (settingsJson != null) {
				TRACER.trace("Using override settings");
			} else {
				settingsJson = featureConfig.getDefaultSettings();
				TRACER.trace("Using default settings");
			}

			if (settingsJson != null) {
				try {
					return GlobalGson.INSTANCE.fromJson(settingsJson, VisitDetectorTriggersSettings.class);
				} catch (Exception e) {
					TRACER.traceError(e);
				}
			}
		}

		return getLocalDefaultSettings();
	}

	private VisitDetectorTriggersSettings getLocalDefaultSettings() {
		// Every trigger is enabled, unlike the all-false fallback used for real-time surveys.
		return new VisitDetectorTriggersSettings();
	}
}

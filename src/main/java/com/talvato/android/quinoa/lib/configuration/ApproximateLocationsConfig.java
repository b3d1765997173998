/*
 * Resolves approximate-location settings from a feature config's JSON. The override string wins
 * over the default string, and Gson parses the chosen one. A null feature config, two null strings
 * or a parse failure all lead to a freshly built ApproximateLocationsSettings.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

public class ApproximateLocationsConfig {
    private static final Tracer TRACER = new Tracer(ApproximateLocationsConfig.class.getSimpleName());

    private FeatureConfig featureConfig;

    public ApproximateLocationsConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public ApproximateLocationsSettings getApproximateLocationsSettings() {

        if (featureConfig != null) {
            String settings = featureConfig.getOverrideSettings();
            if (settings != null) {
                TRACER.trace("Using override settings");
            } else {
                settings = featureConfig.getDefaultSettings();
                TRACER.trace("Using default settings");
            }

            if (settings != null) {
                try {
                    return GlobalGson.INSTANCE.fromJson(settings, ApproximateLocationsSettings.class);
                } catch (Exception e) {
                    // A malformed settings string is traced rather than rethrown, so the method
                    // falls back to the local defaults.
                    TRACER.traceError(e);
                }
            }
        }

        return getLocalDefaultSettings();
    }

    /**
     * This constructor leaves featureConfig null, so the settings always come from the local
     * defaults.
     */
    public ApproximateLocationsConfig() {}

    private ApproximateLocationsSettings getLocalDefaultSettings() {
        ApproximateLocationsSettings defaultSettings = new ApproximateLocationsSettings();
        return defaultSettings;
    }
}

/*
 * Resolves location-permission checker settings from a feature config. Override JSON takes
 * precedence over default JSON, and the chosen string is parsed with the shared Gson instance. A
 * null config, null strings or a failed parse fall back to a locally built default.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

public class LocationPermissionCheckerConfig {
    private static final Tracer TRACER = new Tracer(LocationPermissionCheckerConfig.class.getSimpleName());

    private FeatureConfig featureConfig;

    /**
     * With this constructor featureConfig stays null, so getSettings always returns the local
     * default.
     */
    public LocationPermissionCheckerConfig() { }

    public LocationPermissionCheckerConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public LocationPermissionCheckerSettings getSettings() {
        if (featureConfig != null) {
            String settings = featureConfig.getOverrideSettings();
            // A non-null override is used even when a default is also present; only a null
            // override falls through.
            if (settings != null) {
                TRACER.trace("Using override settings");
            } else {
                settings = featureConfig.getDefaultSettings();
                TRACER.trace("Using default settings");
            }
            if (settings != null) {
                try {
                    return GlobalGson.INSTANCE.fromJson(settings, LocationPermissionCheckerSettings.class);
                } catch (Exception exception) {
                    TRACER.traceError(exception);
                }
            }
        }
        // Reached for a null config, two null strings, or a parse failure that was traced above.
        return getLocalDefaultSettings();
    }

    private LocationPermissionCheckerSettings getLocalDefaultSettings() {
        return new LocationPermissionCheckerSettings(true);
    }
}

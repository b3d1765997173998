/*
 * Resolves geofence settings from a feature config. Override JSON takes precedence over default
 * JSON, and the chosen string is parsed with the shared Gson instance; otherwise a local default
 * is built.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

public class GeofencesConfig {

    private static final Tracer TRACER = new Tracer(GeofencesConfig.class.getSimpleName());

    private FeatureConfig featureConfig;

    /**
     * With this constructor featureConfig stays null, so getGeofencesSettings always returns the
     * local default.
     */
    public GeofencesConfig() { }

    public GeofencesConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public GeofencesSettings getGeofencesSettings() {
        if (featureConfig != null) {

            String settings = featureConfig.getOverrideSettings();
            // The override is chosen whenever it is non-null, even when the default is also set.
            if (settings != null) {

                TRACER.trace("Using override settings");

            } else {

                settings = featureConfig.getDefaultSettings();
                TRACER.trace("Using default settings");
            }

            if (settings != null) {

                try {
                    return GlobalGson.INSTANCE.fromJson(settings, GeofencesSettings.class);

                } catch (Exception exception) {
                    TRACER.traceError(exception);
                }
            }
        }

        // Reached for a null config, two null setting strings, or a parse failure that was traced
        // above.
        return getLocalDefaultSettings();
    }

    private GeofencesSettings getLocalDefaultSettings() {
        return new GeofencesSettings(0);
    }
}

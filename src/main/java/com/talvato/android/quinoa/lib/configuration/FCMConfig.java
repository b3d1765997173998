/*
 * Resolves Firebase messaging settings from a feature config. Override JSON takes precedence over
 * default JSON, and the chosen string is parsed with the shared Gson instance. A null config, two
 * null strings or a parse failure all lead to an empty FCMSettings.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

public class FCMConfig {

    private static final Tracer TRACER = new Tracer(FCMConfig.class.getSimpleName());

    private FeatureConfig featureConfig;

    public FCMConfig(FeatureConfig featureConfig) {

        this.featureConfig = featureConfig;
    }

    public FCMSettings getSettings() {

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
                    return GlobalGson.INSTANCE.fromJson(settings, FCMSettings.class);

                } catch (Exception exception) {
                    TRACER.traceError(exception);
                }
            }
        }

        // The empty fallback has null IDs and no topics, so its validate returns false.
        return new FCMSettings();
    }
}

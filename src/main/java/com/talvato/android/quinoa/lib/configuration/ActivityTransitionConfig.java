/*
 * Resolves activity-transition settings from a feature config's JSON. The override string is used
 * when present, otherwise the default string, and Gson parses whichever was chosen. When there is
 * no feature config, both strings are null, or parsing throws, an empty ActivityTransitionSettings
 * is returned instead.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

public class ActivityTransitionConfig {
    private static final Tracer TRACER = new Tracer(ActivityTransitionConfig.class.getSimpleName());

    private FeatureConfig featureConfig;

    public ActivityTransitionConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public ActivityTransitionSettings getSettings() {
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
                    return GlobalGson.INSTANCE.fromJson(settings, ActivityTransitionSettings.class);
                } catch (Exception e) {
                    // The parse error is only traced and swallowed, so control falls through to
                    // the local defaults and callers never see an exception.
                    TRACER.traceError(e);
                }
            }
        }

        return getLocalDefaultSettings();
    }

    /**
     * With this constructor featureConfig stays null, so getSettings always returns the local
     * defaults.
     */
    public ActivityTransitionConfig() {}

    private ActivityTransitionSettings getLocalDefaultSettings() {
        ActivityTransitionSettings defaultSettings = new ActivityTransitionSettings();
        return defaultSettings;
    }
}

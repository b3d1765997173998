/*
 * Resolves test-survey insertion settings from a feature config. Override JSON takes precedence
 * over default JSON, and it is parsed with the shared Gson instance; otherwise a local default is
 * used.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

public class InsertTestSurveyConfig {

    private static final Tracer TRACER = new Tracer(InsertTestSurveyConfig.class.getSimpleName());

    private FeatureConfig featureConfig;

    /**
     * With this constructor featureConfig stays null, so the local default is always returned.
     */
    public InsertTestSurveyConfig() { }

    public InsertTestSurveyConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public InsertTestSurveySettings getInsertTestSurveySettings() {
        if (featureConfig != null) {

            String settings = featureConfig.getOverrideSettings();
            // The override is chosen whenever it is non-null, and the default is only consulted
            // when it is null.
            if (settings != null) {

                TRACER.trace("Using override settings");

            } else {

                settings = featureConfig.getDefaultSettings();
                TRACER.trace("Using default settings");
            }

            if (settings != null) {

                try {
                    return GlobalGson.INSTANCE.fromJson(settings, InsertTestSurveySettings.class);

                } catch (Exception exception) {
                    TRACER.traceError(exception);
                }
            }
        }

        // Reached for a null config, two null strings, or a failed parse.
        return getLocalDefaultSettings();
    }

    /**
     * A fresh instance keeps its field initializers, so it is disabled with five per day.
     */
    private InsertTestSurveySettings getLocalDefaultSettings() {
        return new InsertTestSurveySettings();
    }
}

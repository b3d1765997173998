/*
 * Broadcast receiver that runs after a config download. It always refreshes ConfigProvider and
 * traces the outcome. When the intent carries a testing feature, it then runs that feature's
 * follow-up: scheduling or failure notice for survey testing, location pulling or a failure notice
 * for data collection verification, or validation of the downloaded FCM settings.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.content.Context;
import android.content.Intent;

import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerification;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerificationBuilder;
import com.talvato.android.quinoa.lib.testing.SurveyNotificationTesting;
import com.talvato.android.quinoa.lib.testing.TestingFeatureType;

/**
 * Receiver for when the configuration has been downloaded
 */
public class ConfigDownloadedReceiver extends BaseReceiver {
    private static final String TAG = "ConfigDownloadedReceiver";
    /**
     * Intent extra that stores whether a config download was successful / completed.
     */
    public static final String EXTRA_SUCCESS = "extra_success";

    public ConfigDownloadedReceiver() {
        super(TAG);
    }

    @Override
    public void receive(final Context context, final Intent intent) {
        QuinoaContext quinoaContext = getQuinoaContext();
        boolean success = intent.getBooleanExtra(EXTRA_SUCCESS, false);
        // The config is refreshed whatever the outcome, and before any testing follow-up runs, so
        // those follow-ups see the current config.
        ConfigProvider.INSTANCE.refreshConfig();
        tracer.trace("Config downloading completed with success: " + success);
        if (intent.hasExtra("extra_testing_feature")) {
            // Unlike the worker's int input, this extra is read back as a serialized
            // TestingFeatureType object.
            TestingFeatureType testingFeatureType = (TestingFeatureType) intent.getSerializableExtra("extra_testing_feature");
            postConfigDownloadAction(quinoaContext, testingFeatureType, success);
        }
    }

    private void postConfigDownloadAction(final QuinoaContext quinoaContext,
                                          final TestingFeatureType testingFeatureType, final boolean success) {
        switch (testingFeatureType) {
            // On success a checker alarm is scheduled for new survey notifications. On failure the
            // user sees a notification that the download failed.
            case SURVEY:
                SurveyNotificationTesting surveyNotificationTesting = getSurveyNotificationTesting(quinoaContext);
                if (success) {
                    surveyNotificationTesting.scheduleNewNotificationCheckerAlarm();
                } else {
                    surveyNotificationTesting.showConfigDownloadFailedNotification();
                }
                break;
            // On success location pulling starts so data collection can be verified. On failure a
            // notification reports it, with false passed as its second argument.
            case DATA_COLLECTION:
                DataCollectionVerification dataCollectionVerification = getDataCollectionVerification(quinoaContext);
                if (success) {
                    dataCollectionVerification.triggerLocationPulling();
                } else {
                    dataCollectionVerification.showNotification("Failed to download config", false);
                }
                break;
            // The FCM check only writes production debug logs, and the result of validate()
            // changes nothing else.
            case FCM:
                if (success) {
                    final SdkManager sdkManager = new SdkManager(quinoaContext);
                    final FCMConfig fcmConfig = sdkManager.getFCMConfig();
                    final boolean isValid = fcmConfig.getSettings().validate();
                    if (isValid) {
                        tracer.traceProductionDebugLog("FCM Verification: Downloaded FCM Settings are valid");
                    } else {
                        tracer.traceProductionDebugLog("FCM Verification: Downloaded FCM Settings are invalid");
                    }
                } else {
                    tracer.traceProductionDebugLog("FCM Verification: Failed to download config");
                }
                break;
            // Any other feature type is only logged as a warning.
            default:
                tracer.traceWarning("Undefined testing feature: " + testingFeatureType);
        }
    }

    /**
     * Each call builds a new DataCollectionVerification from the builder.
     */
    DataCollectionVerification getDataCollectionVerification(final QuinoaContext quinoaContext) {
        return DataCollectionVerificationBuilder.build(quinoaContext);
    }

    /**
     * Each call builds a new scheduler and SurveyNotificationTesting for this context.
     */
    SurveyNotificationTesting getSurveyNotificationTesting(final QuinoaContext quinoaContext) {
        PeriodicServiceScheduler serviceScheduler = PeriodicServiceSchedulerBuilder.build(quinoaContext);
        return new SurveyNotificationTesting(quinoaContext, serviceScheduler);
    }
}

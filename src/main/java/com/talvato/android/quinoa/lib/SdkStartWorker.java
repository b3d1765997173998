/*
 * Runs as a synchronous WorkManager job that switches on data gathering and, when allowed,
 * registers for activity-transition updates. work() first builds the start task through
 * getSdkStartTask, which also caches the current sensor config. Only after that can
 * isActivityTriggerEnabled read that config and combine its flag with the activity-recognition
 * permission. The EXTRA_FROM input only decides whether an extra FCM start event is logged. The
 * package-private @VisibleForTesting getters are hooks a subclass can override to supply fakes.
 */
package com.talvato.android.quinoa.lib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.visit.ActivityVisitTriggerManager;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;
import com.talvato.android.quinoa.lib.visit.VisitDetectorController;

/**
 * WorkManager worker which starts the {@link SdkStartTask} work
 */
public class SdkStartWorker extends BaseSynchronousWorker {

    public static final String TAG = "SdkStartWorker";
    /**
     * Input-data key read by work(); its value is compared with the name of the FROM_FCM_TOPIC
     * enum constant.
     */
    public static final String EXTRA_FROM = "sdk_start_from";

    /**
     * Config snapshot set by getSdkStartTask. It stays null until that runs, or when no config
     * result is available, and then work() skips the activity-trigger registration.
     */
    private SensorConfigSettings sensorConfigSettings;

    public SdkStartWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    protected Result work(WorkerParameters workerParameters) {
        // This must run before the activity-trigger check below, because it fills the
        // sensorConfigSettings field that getSensorConfigSettings returns.
        SdkStartTask sdkStartTask = getSdkStartTask(getQuinoaContext());

        sdkStartTask.enableGathering();

        PermissionChecker permissionChecker = getPermissionChecker();

        // A null config short-circuits here, so in that case isActivityTriggerEnabled never runs
        // and its permission and flag events are not logged.
        if (getSensorConfigSettings() != null && isActivityTriggerEnabled(permissionChecker)) {
            tracer.trace("ActivityTrigger enabled, register for activity transition updates");
            getActivityTriggerManager().registerForActivityRecognitionTransitionUpdates();
        }

        String from = getInputData().getString(EXTRA_FROM);
        // A missing extra gives null and skips the log; any other value, such as DEFAULT, also
        // skips it.
        if (from != null && from.equals(Sense360Internal.SDKStartFrom.FROM_FCM_TOPIC.toString())) {
            GeneralEventLogger.INSTANCE.logNoLoc(
                    EventTypes.FCM_SDK_STARTED,
                    getClass().getSimpleName(),
                    "work",
                    "SDK started from FCM topic message"
            );
        }

        // Success is returned whether or not the trigger was registered.
        return Result.success();
    }

    @VisibleForTesting
    SdkStartTask getSdkStartTask(QuinoaContext context) {
        logInterval(EventTypes.INTERVAL_SDK_START_WORKER, SdkStartWorker.class.getSimpleName(), "getSdkStartTask");
        PeriodicServiceScheduler periodicServiceScheduler = PeriodicServiceSchedulerBuilder.build(context, null, null);
        VisitDetector visitDetector = VisitDetectorBuilder.build(context);

        ConfigSettingsStatusResult configSettingsStatusResult = getConfigSettingsStatusResult();
        SensorConfigSettings settings = null;
        if (configSettingsStatusResult != null) {
            settings = configSettingsStatusResult.getSensorConfigSettings();
        }
        // The field is assigned even when settings is null, so later reads reflect this run's
        // config and never an earlier run's.
        sensorConfigSettings = settings;

        return new SdkStartTask(periodicServiceScheduler, new VisitDetectorController(visitDetector), settings);
    }

    @VisibleForTesting
    ConfigSettingsStatusResult getConfigSettingsStatusResult() {
        return ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
    }

    @VisibleForTesting
    PermissionChecker getPermissionChecker() {
        return new PermissionChecker(new PermissionUtils(), false);
    }

    @VisibleForTesting
    SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }

    @VisibleForTesting
    ActivityVisitTriggerManager getActivityTriggerManager() {
        return new ActivityVisitTriggerManager(getQuinoaContext());
    }

    @VisibleForTesting
    boolean isActivityTriggerEnabled(PermissionChecker permissionChecker) {
        // Boxed so that null can mean "flag could not be read", which is logged as "missing"
        // rather than as false.
        Boolean activityTriggerEnabled;
        try {
            // Any failure along this chain lands in the catch below, for instance a missing
            // VISIT_DETECTOR section whose null result makes the next call throw.
            GeneralConfigSection generalConfigSection = getSensorConfigSettings().getGeneralSections().get(GeneralConfigType.VISIT_DETECTOR.toString());

            activityTriggerEnabled = generalConfigSection.getBooleanValue("activityTriggerEnabled");
        } catch (Exception ex) {
            tracer.trace("Config not yet downloaded, cannot check for Activity enabled flag");
            activityTriggerEnabled = null;
        }

        // The permission is checked and logged even when the config flag is missing.
        boolean isActivityRecognitionGranted = permissionChecker.isActivityRecognitionGranted(getQuinoaContext().getContext());

        tracer.trace("PermissionChecker - Activity Recognition Granted: " + isActivityRecognitionGranted);

        getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_PERMISSION,
                getClass(),
                "isActivityTriggerEnabled",
                isActivityRecognitionGranted + "");

        // Outcomes: flag true with permission granted gives true; flag false gives false;
        // permission denied or flag missing gives false.
        if (activityTriggerEnabled != null) {
            tracer.trace("Activity Recognition config enabled: " + activityTriggerEnabled + "");

            getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_CONFIG_FLAG,
                    getClass(),
                    "isActivityTriggerEnabled",
                    activityTriggerEnabled + "");

            if (isActivityRecognitionGranted) {
                return activityTriggerEnabled;
            }
        } else {
            tracer.trace("Activity Recognition field missing from config");

            getGeneralEventLogger().logNoLoc(EventTypes.ACTIVITY_TRANSITION_CONFIG_FLAG,
                    getClass(),
                    "isActivityTriggerEnabled",
                    "missing");
        }

        return false;
    }
}

/*
 * WorkManager worker that downloads the SDK configuration. It throttles runs to at most one per
 * MIN_EXECUTION_INTERVAL_MS using a timestamp kept in multi-process shared preferences, and
 * verification runs bypass that throttle. A run that proceeds stores the new timestamp, reads an
 * optional testing-feature id from the input data, builds the full object graph for a
 * ConfigDownloadTask and runs it. The task's boolean result maps to Result.success or
 * Result.failure, and a throttled run counts as success.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.surveys.NotificationChannelCreator;
import com.talvato.android.quinoa.lib.surveys.NotificationHelper;
import com.talvato.android.quinoa.lib.surveys.NotificationPrefsManager;
import com.talvato.android.quinoa.lib.surveys.NotificationSender;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEventsManager;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;
import com.talvato.android.quinoa.lib.surveys.SurveyValidator;
import com.talvato.android.quinoa.lib.testing.TestingFeatureType;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Worker for downloading the Sense360 configuration
 */
public class ConfigDownloadWorker extends BaseSynchronousWorker {

    public static final String TAG = "ConfigDownloadWorker";

    /**
     * The preferences file and key together hold the wall-clock time of the last run that was not
     * skipped.
     */
    private static final String STORE_NAME = "sense360_config_download_store";

    private static final String LAST_EXECUTION_KEY = "last_execution_key";

    /**
     * Two seconds, that is 2000 ms, is the minimum gap between two non-verification runs.
     */
    public static final long MIN_EXECUTION_INTERVAL_MS = TimeUnit.SECONDS.toMillis(2);


    /**
     * The flag defaults to false when the input data lacks the key.
     */
    private boolean isVerification() {
        Data data = workerParameters.getInputData();
        return data != null && data.getBoolean("data_collection_verification_extra", false);
    }

    /**
     * Verification runs always execute and switch tracing on. Other runs need a gap strictly above
     * 2000 ms: with a last run at 10000 and now at 11500 the gap is 1500, so the run is skipped,
     * and at 12001 the gap is 2001, so it runs. A stored default of 0 lets the first run through.
     */
    private boolean shouldExecuteWork() {
        boolean isVerification = isVerification();
        if (isVerification) {
            Tracer.setEnabled(isVerification);
        } else {
            SharedPreferences multiProcessSharedPreferences = getQuinoaContext().getMultiProcessSharedPreferences(STORE_NAME);
            long lastExecutionTime = multiProcessSharedPreferences.getLong(LAST_EXECUTION_KEY, 0);
            return (System.currentTimeMillis() - lastExecutionTime) > MIN_EXECUTION_INTERVAL_MS;
        }

        return true;
    }

    /**
     * A new graph is built on every call. The scheduler is given its own SurveyNotificationManager
     * and SurveyValidator, separate from the instances created further down.
     */
    ConfigDownloadTask getConfigDownloadTask() {
        QuinoaContext quinoaContext = getQuinoaContext();
        TimeHelper timeHelper = new TimeHelper();
        SdkManager sdkManager = new SdkManager(quinoaContext);
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, timeHelper);
        PeriodicServiceScheduler serviceScheduler = PeriodicServiceSchedulerBuilder.build(
                quinoaContext,
                scheduledServiceManager,
                new SurveyNotificationManager(quinoaContext, new SurveyValidator()));
        SurveyValidator surveyValidator = new SurveyValidator();
        NotificationPrefsManager notificationPrefsManager = new NotificationPrefsManager(quinoaContext);
        NotificationManager notificationManager = quinoaContext.getNotificationManager();
        NotificationChannelCreator notificationChannelCreator = new NotificationChannelCreator(notificationManager);
        NotificationSender notificationSender = new NotificationSender(quinoaContext, ConfigProvider.INSTANCE, notificationManager,
                notificationPrefsManager, notificationChannelCreator, sdkManager);
        SurveyNotificationEventsManager notificationEventsManager = new SurveyNotificationEventsManager(quinoaContext, new TimeHelper());


        // The files directory is created if it is missing, because the controller writes
        // sense-config.json inside it. mkdir creates only the last path segment, and its result is
        // ignored.
        File configDirectory = new File(quinoaContext.getFilesDirectoryPath());
        if (!configDirectory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            configDirectory.mkdir();
        }

        ConfigFileWriter configFileWriter = new ConfigFileWriter();
        ConfigDownloader configDownloader = new ConfigDownloader(quinoaContext, new SdkManager(quinoaContext));
        UserDataManager userDataManager = new UserDataManager(quinoaContext);
        SurveyNotificationManager surveyNotificationManager = new SurveyNotificationManager(quinoaContext, surveyValidator);
        NotificationHelper notificationHelper = new NotificationHelper(quinoaContext, notificationSender, notificationEventsManager, surveyValidator);
        ConfigDownloaderController configDownloaderController = new ConfigDownloaderController(
                quinoaContext, notificationHelper, sdkManager, serviceScheduler, ConfigProvider.INSTANCE,
                surveyNotificationManager, configDirectory, "sense-config.json", configFileWriter,
                new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE));

        return new ConfigDownloadTask(quinoaContext, scheduledServiceManager, userDataManager, configDownloader, configDownloaderController);
    }

    /**
     * apply() commits the edit to memory at once but writes it to disk asynchronously.
     */
    protected void setLastExecutionTime(long timeInMillis){
        SharedPreferences multiProcessSharedPreferences = getQuinoaContext().getMultiProcessSharedPreferences(STORE_NAME);
        SharedPreferences.Editor editor = multiProcessSharedPreferences.edit();
        editor.putLong(LAST_EXECUTION_KEY, timeInMillis);
        editor.apply();
    }

    @Override
    protected Result work(WorkerParameters workerParameters) {
        boolean success;
        if (shouldExecuteWork()){
            logInterval(EventTypes.INTERVAL_CONFIG_DOWNLOAD_WORKER, ConfigDownloadWorker.class.getSimpleName(), "doWork");
            // The timestamp is saved before the download runs, so a slow or failing download still
            // throttles the next attempt.
            setLastExecutionTime(System.currentTimeMillis());

            Data data = workerParameters.getInputData();
            // A missing key gives 0. This line runs after shouldExecuteWork, so the tracing flag
            // set next replaces the one set for verification runs, and tracing stays on only when
            // fromId returns a testing feature.
            int testingFeatureId = data.getInt("extra_testing_feature", 0);
            TestingFeatureType testingFeatureType = TestingFeatureType.fromId(testingFeatureId);
            Tracer.setEnabled(testingFeatureType != null);
            success = getConfigDownloadTask().doJob(testingFeatureType);
        } else {
            // A throttled run reports success, so WorkManager does not record it as a failure.
            success = true;
            tracer.trace("Skipping ConfigDownloadWorker work, minimum execution interval is set to " + MIN_EXECUTION_INTERVAL_MS + " ms");
        }

        return success ? Result.success() : Result.failure();
    }

    public ConfigDownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
}

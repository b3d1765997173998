/*
 * Background WorkManager worker that builds a complete SurveyAvailabilityNotificationRefresherTask
 * from fresh collaborators and runs its doJob once per execution. Its TAG is the key under which
 * the task records the last execution time on most of its exit paths.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/**
 * Worker for managing the regular Sense360 notification availability refresher interval
 */
public class SurveyAvailabilityNotificationRefresherWorker extends BaseSynchronousWorker {

    /**
     * The task stamps this key on its exits after the download, including each skip, while the
     * send interval itself is measured against the task's own TAG.
     */
    public static final String TAG = SurveyAvailabilityNotificationRefresherWorker.class.getSimpleName();

    /**
     * Builds a new dependency graph on every call. The same SurveyValidator goes to both the
     * notification manager and the task, and ConfigProvider.INSTANCE is shared by the sender, the
     * refresher controller and the task. The events manager gets its own TimeHelper instance,
     * separate from the one shared by the task and ScheduledServiceManager.
     */
    SurveyAvailabilityNotificationRefresherTask getNotificationAvailabilityRefresherTask() {
        QuinoaContext quinoaContext = getQuinoaContext();
        SurveyValidator surveyValidator = new SurveyValidator();
        SurveyNotificationManager surveyNotificationManager = new SurveyNotificationManager(quinoaContext, surveyValidator);
        TimeHelper timeHelper = new TimeHelper();
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, timeHelper);
        NotificationManager notificationManager = quinoaContext.getNotificationManager();
        NotificationPrefsManager notificationPrefsManager = new NotificationPrefsManager(
                quinoaContext);
        NotificationChannelCreator channelCreator = new NotificationChannelCreator(notificationManager);
        SdkManager sdkManager = new SdkManager(quinoaContext);
        NotificationSender notificationSender = new NotificationSender(quinoaContext, ConfigProvider.INSTANCE,
                notificationManager, notificationPrefsManager, channelCreator, sdkManager);
        NotificationRefresherController notificationRefresherController =
                new NotificationRefresherController(quinoaContext, ConfigProvider.INSTANCE);
        SurveyNotificationEventsManager eventsManager =
                new SurveyNotificationEventsManager(quinoaContext, new TimeHelper());
        UserDataManager userDataManager = new UserDataManager(quinoaContext);
        SurveyAvailabilityDownloader surveyAvailabilityDownloader =
                new SurveyAvailabilityDownloader(quinoaContext, userDataManager, new SurveyApiHelper());
        return new SurveyAvailabilityNotificationRefresherTask(quinoaContext, timeHelper, scheduledServiceManager, sdkManager,
                surveyNotificationManager, ConfigProvider.INSTANCE, surveyValidator, notificationSender, notificationRefresherController,
                eventsManager, surveyAvailabilityDownloader);
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParameters) {
        getNotificationAvailabilityRefresherTask().doJob();
        return ListenableWorker.Result.success();
    }

    public SurveyAvailabilityNotificationRefresherWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
}

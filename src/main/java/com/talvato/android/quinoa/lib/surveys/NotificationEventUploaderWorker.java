/*
 * Runs the notification event upload as a background WorkManager job. Each run builds a fresh
 * NotificationEventUploaderTask with new managers and helpers, then asks it to upload and remove
 * all stored events.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/**
 * Class invoked by a worker to upload notification events to the server
 */
public class NotificationEventUploaderWorker extends BaseSynchronousWorker {

    public static final String TAG = NotificationEventUploaderWorker.class.getSimpleName();

    public NotificationEventUploaderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Every dependency is created here on each run, and they all share this worker's
     * QuinoaContext.
     */
    NotificationEventUploaderTask getNotificationEventUploaderTask() {
        UserDataManager userDataManager = new UserDataManager(getQuinoaContext());
        SurveyNotificationEventsManager notificationEventsManager = new SurveyNotificationEventsManager(getQuinoaContext(), new TimeHelper());
        HttpExceptionHandler httpExceptionHandler = new HttpExceptionHandler();

        return new NotificationEventUploaderTask(getQuinoaContext(),
                userDataManager,
                notificationEventsManager,
                httpExceptionHandler,
                new SurveyApiHelper());
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        // The flag defaults to false when the work was enqueued without it.
        boolean isDataCollectionVerificationTask = workerParams.getInputData().getBoolean("data_collection_verification_extra", false);
        NotificationEventUploaderTask task = getNotificationEventUploaderTask();
        task.uploadNotificationEvents(isDataCollectionVerificationTask);
        // Success is reported even when the upload fails, because the task catches its own errors
        // and keeps unsent events stored for the next run.
        return Result.success();
    }
}

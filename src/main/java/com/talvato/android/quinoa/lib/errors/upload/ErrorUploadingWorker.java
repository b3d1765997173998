/*
 * Background worker that, on each run, builds an error-uploading task from freshly created
 * collaborators and calls its uploadErrors. The package-private factory methods keep construction
 * in one place, and subclasses can override them.
 */
package com.talvato.android.quinoa.lib.errors.upload;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

/**
 * Error Uploading Worker that periodically uploads errors to the server in the background
 * See {@link ErrorUploadingTask}
 *
 */
public class ErrorUploadingWorker extends BaseSynchronousWorker {

    public static final String TAG = "ErrorUploadingWorker";

    /**
     * The context, tracer and user-data manager come from the base worker; each call creates a new
     * task, so nothing carries over between runs.
     */
    ErrorUploadingTask getErrorUploadingTask() {
        return new ErrorUploadingTask(
                getErrorManager(getQuinoaContext()),
                new DeviceServices(getQuinoaContext()),
                getUserDataManager(getQuinoaContext()),
                tracer,
                getScheduledServiceManager(getQuinoaContext()),
                getQuinoaContext());
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        // Success is returned whenever uploadErrors returns normally; no outcome from the task is
        // inspected.
        getErrorUploadingTask().uploadErrors();
        return ListenableWorker.Result.success();
    }

    public ErrorUploadingWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    ErrorManager getErrorManager(QuinoaContext quinoaContext) {
        return new ErrorManager(quinoaContext);
    }

    ScheduledServiceManager getScheduledServiceManager(QuinoaContext quinoaContext) {
        return new ScheduledServiceManager(quinoaContext, new TimeHelper());
    }
}

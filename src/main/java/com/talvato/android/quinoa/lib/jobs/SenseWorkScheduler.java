package com.talvato.android.quinoa.lib.jobs;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.talvato.android.quinoa.lib.BaseAsynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.concurrent.TimeUnit;

/**
 * Hands {@link SenseWorkRequest}s to WorkManager as unique work named by their first tag. Every
 * request also carries {@link BaseAsynchronousWorker#BACKGROUND_WORKER_TAG}, so all SDK work can
 * be cancelled at once.
 */
public class SenseWorkScheduler {

    private final QuinoaContext quinoaContext;
    private final GeneralEventLogger generalEventLogger;

    public SenseWorkScheduler(QuinoaContext quinoaContext, GeneralEventLogger generalEventLogger) {
        this.quinoaContext = quinoaContext;
        this.generalEventLogger = generalEventLogger;
    }

    public void scheduleOneTimeWork(SenseWorkRequest request) {
        OneTimeWorkRequest.Builder builder = configure(new OneTimeWorkRequest.Builder(request.getWorkerClass()), request);
        // The unique-work name is the first tag, so a request needs at least one. REPLACE cancels
        // pending or running work of that name; KEEP ignores the new request while one exists.
        getWorkManager().enqueueUniqueWork(request.getTag()[0],
                request.isReplaceCurrent() ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP,
                builder.build());
        log("scheduleOneTimeWork", request);
    }

    public void schedulePeriodicWork(SenseWorkRequest request) {
        PeriodicWorkRequest.Builder builder = configure(new PeriodicWorkRequest.Builder(request.getWorkerClass(),
                request.getIntervalSecs(), TimeUnit.SECONDS), request);
        // With KEEP, an existing periodic job keeps its interval, delay and constraints.
        getWorkManager().enqueueUniquePeriodicWork(request.getTag()[0],
                request.isReplaceCurrent() ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP,
                builder.build());
        log("schedulePeriodicWork", request);
    }

    public void cancelAll() {
        // Cancels every request this class enqueued, periodic and one-off alike.
        getWorkManager().cancelAllWorkByTag(BaseAsynchronousWorker.BACKGROUND_WORKER_TAG);
        generalEventLogger.logNoLoc(EventTypes.DEBUG, SenseWorkScheduler.class, "cancelAll", "All SDK work cancelled");
    }

    /** The request's constraints, delay, input data and tags, plus the tag that all SDK work carries. */
    private static <B extends WorkRequest.Builder<B, ?>> B configure(B builder, SenseWorkRequest request) {
        builder.setConstraints(request.getConstraints())
                .setInitialDelay(request.getInitialDelaySec(), TimeUnit.SECONDS)
                .addTag(BaseAsynchronousWorker.BACKGROUND_WORKER_TAG);
        // Without data, the worker gets WorkManager's empty input.
        if (request.getData() != null) {
            builder.setInputData(request.getData());
        }
        for (String tag : request.getTag()) {
            builder.addTag(tag);
        }
        return builder;
    }

    private void log(String method, SenseWorkRequest request) {
        // One-time requests log their interval too, 0 for the instant config download.
        generalEventLogger.logNoLoc(EventTypes.DEBUG, SenseWorkScheduler.class, method,
                request.getWorkerClass().getSimpleName() + " every " + request.getIntervalSecs() + " s");
    }

    private WorkManager getWorkManager() {
        return quinoaContext.getWorkManager();
    }
}

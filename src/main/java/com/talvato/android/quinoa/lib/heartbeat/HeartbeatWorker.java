/*
 * WorkManager job that runs one heartbeat pass. It checks that configuration is loaded, wires a
 * HeartbeatLogger and a HeartbeatTask, and maps the task's boolean outcome to a work Result. The
 * collaborators are built fresh on every run, and the logger draws on the shared
 * GeneralEventLogger and ConfigProvider singletons. Both factory methods are package-private
 * instance methods, so a subclass in the same package can replace them.
 */
package com.talvato.android.quinoa.lib.heartbeat;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.heartbeat.HeartbeatEventDataBuilder;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

/**
 * Periodic task that triggers the sending of heartbeat data points.
 */
public class HeartbeatWorker extends BaseSynchronousWorker {
    public static final String TAG = "HeartbeatWorker";

    public HeartbeatWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    HeartbeatTask getHeartbeatTask(QuinoaContext context, HeartbeatLogger heartbeatLogger) {
        TimeHelper timeHelper = new TimeHelper();
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(context, timeHelper);
        return new HeartbeatTask(heartbeatLogger, scheduledServiceManager);
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {

        QuinoaContext context = getQuinoaContext();
        // A missing config counts as success, not failure, so the run ends quietly and is never
        // reported as failed.
        if (loadConfig() == null) {
            tracer.trace("No config found heartbeat work skipped.");
            return ListenableWorker.Result.success();
        }
        HeartbeatTask heartbeatTask = getHeartbeatTask(context, getHeartbeatLogger(context));
        boolean success = heartbeatTask.doJob();
        // A false from doJob becomes Result.failure, which WorkManager treats as final and does
        // not retry.
        return success ? ListenableWorker.Result.success() : ListenableWorker.Result.failure();
    }

    HeartbeatLogger getHeartbeatLogger(QuinoaContext quinoaContext) {
        return HeartbeatLogger.build(GeneralEventLogger.INSTANCE, quinoaContext, ConfigProvider.INSTANCE,
                new HeartbeatEventDataBuilder());
    }
}

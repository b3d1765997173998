/*
 * Base for WorkManager workers that do their work off the thread that calls startWork. startWork
 * assigns a fresh run id, initializes the SDK and starts a thread that runs execute, then returns
 * the future at once. execute checks that the SDK may run and calls the subclass's proceed. The
 * future is completed through setResult, either by the subclass or by the failure paths here. Each
 * step logs an event record tagged with the work id and the run id.
 */
package com.talvato.android.quinoa.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerWorker;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@SuppressLint("RestrictedApi")
public abstract class BaseAsynchronousWorker extends ListenableWorker
{
    public static final String BACKGROUND_WORKER_TAG = "sense360_background_worker";
    public static final String FOREGROUND_WORKER_TAG = "sense360_foreground_worker";

    protected final Tracer tracer = new Tracer(getClass().getSimpleName());

    /**
     * Kept so subclasses can reach the parameters; BaseSynchronousWorker hands them to work.
     */
    protected WorkerParameters workerParameters;

    /**
     * A random value per startWork call, so records from separate runs of the same work id can be
     * told apart.
     */
    private String workRunId;
    private SdkManager sdkManager;
    /**
     * Completed only through setResult; startWork sets a failure result if init or the thread start
     * fails.
     */
    private final SettableFuture<Result> settableFuture;

    public BaseAsynchronousWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);

        this.workerParameters = workerParams;

        settableFuture = SettableFuture.create();
    }

    /**
     * Builds a record with the job type, run id, work id and message, which is null when there is
     * no error. Any failure while logging goes only to Logcat, so a logging fault never changes
     * the worker's result.
     */
    private void logRecord(EventTypes eventType, String method, String message)
    {
        try
        {
            Map<String, String> data = new HashMap<>();
            data.put("job_type", "WorkManager");
            data.put("work_run_id", getWorkRunId());
            data.put("workId", getWorkId());
            data.put("error_message", message);

            getGeneralEventLogger().logNoLoc(eventType, getClass(), method, data);
        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    /**
     * Runs on the thread started by startWork. If the SDK cannot run, or proceed throws, the
     * future gets a failure result. Otherwise completing the future is left to proceed.
     */
    void execute()
    {
        try
        {
            // The location permission checker runs even when the SDK is not available
            if (getServiceController(getQuinoaContext()).serviceIsAvailableForRunning()
                    || getWorkerTags().contains(LocationPermissionCheckerWorker.TAG))
            {
                proceed();
            }
            else
            {
                logRecord(EventTypes.WORKER_SKIP, "startWork", null);
                tracer.traceWarning("Skipping task execution because Sense360 is not available to run.");
                setResult(Result.failure());
            }
        }
        catch (Exception e)
        {
            logRecord(EventTypes.WORKER_ERROR, "startWork", e.getMessage());
            tracer.traceError(e);
            setResult(Result.failure());
        }
    }

    public SdkManager getSdkManager()
    {
        // Created on first use and then reused for the life of this worker instance.
        if (sdkManager == null)
        {
            sdkManager = new SdkManager(getQuinoaContext());
        }

        return sdkManager;
    }

    public SensorConfigSettings loadConfig()
    {
        ConfigSettingsStatusResult status = ConfigProvider.INSTANCE.getConfigSettingsStatusResult();

        // Returns null when the config provider has no status yet.
        return (status != null) ? status.getSensorConfigSettings() : null;
    }

    public void logInterval(EventTypes eventType, String name, String logMethod)
    {
        // The elapsed time since the last saved start of the named service must be read before the
        // current start is saved. Otherwise the logged value would not be the gap between two
        // consecutive starts.
        final long realIntervalElapsed = getSdkManager().getRealServiceStartInterval(name);
        tracer.trace("Elapsed time since last " + name + " service start: " + realIntervalElapsed);
        GeneralEventLogger.INSTANCE.logNoLoc(eventType, name, logMethod, "" + realIntervalElapsed);
        getSdkManager().saveRealServiceStartTime(name);
    }

    void logResultRecord(boolean success)
    {
        try
        {
            Map<String, String> data = new HashMap<>();
            data.put("job_type", "WorkManager");
            data.put("workId", getWorkId());
            data.put("work_run_id", getWorkRunId());
            data.put("error_message", null);
            data.put("success", Boolean.toString(success));

            getGeneralEventLogger().logNoLoc(EventTypes.WORKER_RESULT, getClass(), "doWork", data);
        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    public void setResult(Result result)
    {
        // A result counts as success when its string form begins with "Success". Both records are
        // written before the future is set, so anyone waiting on the future sees it complete only
        // after logging has been attempted.
        logResultRecord(result.toString().startsWith("Success"));
        logRecord(EventTypes.WORKER_FINISH, "setResult", null);

        settableFuture.set(result);
    }

    protected abstract void proceed();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork()
    {
        // Assigned before anything else, so every record of this run carries the run id, including
        // one for an init failure.
        workRunId = generateWorkRunId();

        try
        {
            // If init throws, the worker thread is never started and the returned future is
            // completed with a failure result.
            initSense360();

            // The thread lets startWork return the future immediately while execute does the work.
            // WorkManager waits on the future, not on this thread.
            new Thread(new Runnable()
            {
                public void run()
                {
                    execute();
                }
            }).start();
        }
        catch (Exception e)
        {
            tracer.traceError(e);
            setResult(Result.failure());
        }

        return settableFuture;
    }

    SettableFuture<Result> createSettableBuilder()
    {
        return SettableFuture.create();
    }

    String generateWorkRunId()
    {
        return UUID.randomUUID().toString();
    }

    public GeneralEventLogger getGeneralEventLogger()
    {
        return GeneralEventLogger.INSTANCE;
    }

    public QuinoaContext getQuinoaContext()
    {
        // Builds a new context wrapper on every call.
        return new QuinoaContext(getApplicationContext());
    }

    public ServiceController getServiceController(QuinoaContext context)
    {
        return ServiceControllerBuilder.build(context);
    }

    public UserDataManager getUserDataManager(QuinoaContext context)
    {
        return new UserDataManager(context);
    }

    String getWorkId()
    {
        return workerParameters.getId().toString();
    }

    String getWorkRunId()
    {
        return workRunId;
    }

    Set<String> getWorkerTags()
    {
        // These are the tags given when the work was enqueued; execute looks among them for the
        // location permission checker's tag.
        return getTags();
    }

    public void initSense360()
    {
        Sense360Internal.init(getApplicationContext());
    }
}

/*
 * Logs a start event, calls the subclass's work on the thread BaseAsynchronousWorker started, and
 * completes the future with the returned result. An exception from work reaches execute, which
 * then sets a failure result.
 */
package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.components.EventTypes;

// Runs the work on the worker thread and reports its result directly
public abstract class BaseSynchronousWorker extends BaseAsynchronousWorker
{
    public BaseSynchronousWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    protected abstract Result work(@NonNull WorkerParameters workerParams);

    @Override
    protected void proceed()
    {
        try
        {
            getGeneralEventLogger().logNoLoc(EventTypes.WORKER_START, getClass(), "proceed", getClass().getSimpleName());
        }
        catch (Exception e)
        {
            // Logging the start is best effort; a failure goes to Logcat and the work still runs.
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }

        Result result = work(workerParameters);

        setResult(result);
    }
}

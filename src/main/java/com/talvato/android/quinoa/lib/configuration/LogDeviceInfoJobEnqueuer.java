/*
 * Decides whether the weekly device-info and SDK-state request is due, using a per-tag interval
 * check. When it is due, it schedules a one-time ConfigDownloadWorker run that needs a connected
 * network. The input data carries a true boolean stored under the same tag string.
 */
package com.talvato.android.quinoa.lib.configuration;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;

import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.jobs.EventTriggerByIntervalController;
import com.talvato.android.quinoa.lib.jobs.SenseWorkRequest;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;

/**
 * Class to log the device info, trigger config download
 *
 */
public class LogDeviceInfoJobEnqueuer {

    public static final String LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TAG = "LogDeviceInfoAndCheckSdkState";
    /**
     * Seven days, in milliseconds, taken from TimeConstants.
     */
    static final long LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TRIGGER_INTERVAL_MS = TimeConstants.DAY.numMs(7);

    private static final Tracer TRACER = new Tracer(LogDeviceInfoJobEnqueuer.class.getSimpleName());

    private final SenseWorkScheduler senseWorkScheduler;
    private final EventTriggerByIntervalController eventTriggerController;

    public LogDeviceInfoJobEnqueuer(SenseWorkScheduler senseWorkScheduler, EventTriggerByIntervalController eventTriggerController) {
        this.senseWorkScheduler = senseWorkScheduler;
        this.eventTriggerController = eventTriggerController;
    }

    /**
     * Asks the interval controller whether this tag may fire again within the seven-day interval.
     */
    private boolean shouldLogDeviceInfo() {
        return this.eventTriggerController.canTrigger(LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TAG, LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TRIGGER_INTERVAL_MS);
    }

    public void enqueueJob() {
        if (shouldLogDeviceInfo()) {
            // The data key reuses the tag constant, so the worker reads the flag under that same
            // string.
            Data extras = new Data.Builder().putBoolean(LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TAG,
                    true).build();

            // The CONNECTED network constraint makes WorkManager hold the job until a network is
            // available.
            senseWorkScheduler.scheduleOneTimeWork(new SenseWorkRequest(ConfigDownloadWorker.TAG,
                    0, ConfigDownloadWorker.class, new Constraints.Builder().setRequiredNetworkType(
                            NetworkType.CONNECTED).build(), extras, false));
        } else {
            // A skipped call is only traced and is not retried here; the next enqueueJob call
            // checks the interval again.
            TRACER.trace("Skipping Log Device Info and Check Sdk State request");
        }
    }
}

package com.talvato.android.quinoa.lib.heartbeat;

import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

/** One heartbeat run: logs the heartbeat (when the config enables it) and notes the run. */
public class HeartbeatTask {

    private final HeartbeatLogger heartbeatLogger;
    private final ScheduledServiceManager scheduledServiceManager;

    public HeartbeatTask(HeartbeatLogger heartbeatLogger, ScheduledServiceManager scheduledServiceManager) {
        this.heartbeatLogger = heartbeatLogger;
        this.scheduledServiceManager = scheduledServiceManager;
    }

    /** @return true when the run finished, whether or not a heartbeat was due */
    public boolean doJob() {
        // HeartbeatLogger decides whether a heartbeat is due and enabled.
        heartbeatLogger.logHeartbeat();
        // The run time is saved whether or not a heartbeat was written, and the job always reports
        // success.
        scheduledServiceManager.saveLastExecutionTime(HeartbeatWorker.TAG);
        return true;
    }
}

/*
 * Decides whether the visit detector must be restarted because a foreground service has been
 * running longer than a threshold. It reads a start timestamp from its own SharedPreferences file
 * and treats the key's presence as "service running". It subtracts that timestamp from the current
 * time given by TimeHelper and compares the result with the threshold. Only when the threshold is
 * exceeded does it call restart on the injected VisitDetector. Every other outcome is only traced.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice.detector;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.visit.VisitDetector;

public class ForegroundServiceDetectorTask {

    private static final Tracer TRACER = new Tracer(ForegroundServiceDetectorTask.class.getSimpleName());

    public static final String ARRIVAL_FOREGROUND_SERVICE_FILES_STORE = "arrival_foreground_detector_file_store";
    public static final String ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY = "start_time";

    /**
     * 10800 seconds is 3 hours, converted to milliseconds; the worker falls back to this when
     * config gives no threshold.
     */
    static final long DEFAULT_FOREGROUND_SERVICE_RUNNING_THRESHOLD_MS = TimeConstants.MILLISECOND.fromSeconds(10800); //3 hours

    private final VisitDetector visitDetector;
    private final TimeHelper timeHelper;
    private final long serviceRunningTimeThresholdMs;

    ForegroundServiceDetectorTask(VisitDetector visitDetector,
                                  TimeHelper timeHelper,
                                  long serviceRunningTimeThresholdMs) {
        this.visitDetector = visitDetector;
        this.timeHelper = timeHelper;
        this.serviceRunningTimeThresholdMs = serviceRunningTimeThresholdMs;
    }

    /**
     * Elapsed time is now minus the stored start, and the comparison is strict: with start 1,000
     * and threshold 10,800,000, a current time of 10,801,000 gives exactly 10,800,000 and returns
     * false; one millisecond later returns true.
     */
    private boolean foregroundServiceRunningTooLong(long serviceStartTime) {
        long currentTime = timeHelper.getCurrentTimeInMills();
        long serviceRunningTime = currentTime - serviceStartTime;
        TRACER.trace("serviceRunningTime=" + serviceRunningTime + ",current Time=" + currentTime + ",service start time="+serviceStartTime);
        return serviceRunningTime > serviceRunningTimeThresholdMs;
    }

    void checkAndRestartVisitDetector(QuinoaContext quinoaContext) {
        SharedPreferences sharedPreferences =
                quinoaContext.getSharedPreferences(ARRIVAL_FOREGROUND_SERVICE_FILES_STORE);

        // The contains check matters because without it getLong's default of 0 would make elapsed
        // equal to the whole current epoch time, which always exceeds the threshold and would
        // force a restart.
        if (sharedPreferences.contains(ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY)) {
            // The 0 default is never used, since the key was just confirmed present.
            long serviceStartTime = sharedPreferences.getLong(ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY, 0);
            if (foregroundServiceRunningTooLong(serviceStartTime)) {
                TRACER.trace("TravelAndArrivalForegroundService has been running > "
                                     + serviceRunningTimeThresholdMs + " ms. Restarting VD.");
                visitDetector.restart();
            } else {
                TRACER.trace("TravelAndArrivalForegroundService has been running < "
                                     + serviceRunningTimeThresholdMs + " ms. Not restarting VD.");
            }

        } else {
            TRACER.trace("No key present and thus service is not running.");
        }

    }
}

/*
 * Runs a scheduled GCM task around ForegroundServiceDetectorTask. Each run builds a VisitDetector
 * and reads the foreground timeout from configuration. It wraps both with a TimeHelper in a new
 * task and passes the QuinoaContext to the task's checkAndRestartVisitDetector. Setup and teardown
 * do nothing.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice.detector;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

public class ForegroundServiceDetectorGcmService extends BaseGcmTaskService {
    public static final String TAG = ForegroundServiceDetectorGcmService.class.getSimpleName();

    @Override
    public void initializeTask(QuinoaContext quinoaContext) {
        // Not used
    }

    @Override
    public int runTask(TaskParams params) {
        QuinoaContext quinoaContext = getQuinoaContext();
        ForegroundServiceDetectorTask task = getForegroundServiceDetectorTask(quinoaContext);
        task.checkAndRestartVisitDetector(quinoaContext);
        // Reported as success whatever the check did.
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public void destroyTask() {
        // Not used
    }

    ForegroundServiceDetectorTask getForegroundServiceDetectorTask(QuinoaContext quinoaContext) {
        VisitDetector visitDetector = VisitDetectorBuilder.build(quinoaContext);
        // The timeout is looked up in the VISIT_DETECTOR general config under
        // travelAndArrivalForegroundTimeoutMs. The task's
        // DEFAULT_FOREGROUND_SERVICE_RUNNING_THRESHOLD_MS, boxed as a Long, is the fallback, and
        // the returned value is unboxed to a long in milliseconds.
        long foregroundTimeOutMs = ConfigProvider.INSTANCE.getGeneralConfigValue(GeneralConfigType.VISIT_DETECTOR,
                "travelAndArrivalForegroundTimeoutMs",
                Long.valueOf(ForegroundServiceDetectorTask.DEFAULT_FOREGROUND_SERVICE_RUNNING_THRESHOLD_MS)).longValue();
        return new ForegroundServiceDetectorTask(visitDetector, new TimeHelper(), foregroundTimeOutMs);
    }
}

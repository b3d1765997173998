/*
 * A WorkManager worker that runs one restart check per invocation. It builds a VisitDetector from
 * the QuinoaContext, reads the running-time threshold from general config under VISIT_DETECTOR,
 * and falls back to the task's 3-hour default. It passes these, with a new TimeHelper, to
 * ForegroundServiceDetectorTask and runs it synchronously.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice.detector;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

public class ForegroundServiceDetectorWorker extends BaseSynchronousWorker {

    public static final String TAG = ForegroundServiceDetectorWorker.class.getSimpleName();

    public ForegroundServiceDetectorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Each call builds a fresh detector, TimeHelper and config lookup, so nothing carries over
     * between runs; the config key is "travelAndArrivalForegroundTimeoutMs" and its value is taken
     * as milliseconds.
     */
    ForegroundServiceDetectorTask getForegroundServiceDetectorTask(QuinoaContext quinoaContext) {
        VisitDetector walkingDetector = VisitDetectorBuilder.build(quinoaContext);

        long foregroundServiceRunningTimeThresholdMillis =
                ConfigProvider.INSTANCE.getGeneralConfigValue(GeneralConfigType.VISIT_DETECTOR,
                                                              "travelAndArrivalForegroundTimeoutMs",
                                                              ForegroundServiceDetectorTask.DEFAULT_FOREGROUND_SERVICE_RUNNING_THRESHOLD_MS);
        TimeHelper timeHelper = new TimeHelper();
        return new ForegroundServiceDetectorTask(walkingDetector,
                                                 timeHelper,
                                                 foregroundServiceRunningTimeThresholdMillis);
    }

    @NonNull
    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {

        QuinoaContext quinoaContext = getQuinoaContext();

        // The same QuinoaContext both builds the task and supplies the SharedPreferences the task
        // reads the start time from.
        getForegroundServiceDetectorTask(quinoaContext).checkAndRestartVisitDetector(quinoaContext);

        // Success is reported whether or not a restart happened, so WorkManager never retries this
        // check.
        return ListenableWorker.Result.success();
    }
}

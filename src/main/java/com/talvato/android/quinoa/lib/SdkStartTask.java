package com.talvato.android.quinoa.lib;

import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.visit.VisitDetectorController;

/** Turns data gathering on: schedules the SDK's periodic jobs and starts the visit detector. */
public class SdkStartTask {

    private static final Tracer TRACER = new Tracer(SdkStartTask.class.getSimpleName());

    private final PeriodicServiceScheduler periodicServiceScheduler;
    private final VisitDetectorController visitDetectorController;
    private final SensorConfigSettings sensorConfigSettings;

    public SdkStartTask(PeriodicServiceScheduler periodicServiceScheduler,
                        VisitDetectorController visitDetectorController,
                        SensorConfigSettings sensorConfigSettings) {
        this.periodicServiceScheduler = periodicServiceScheduler;
        this.visitDetectorController = visitDetectorController;
        this.sensorConfigSettings = sensorConfigSettings;
    }

    /**
     * The periodic jobs are scheduled before the visit detector starts.
     */
    public void enableGathering() {
        periodicServiceScheduler.schedulePeriodicServices();
        // Without sensor settings the trace says "none".
        TRACER.trace("Gathering enabled with config " + (sensorConfigSettings != null ? sensorConfigSettings.getConfigId() : "none"));
        visitDetectorController.start();
    }
}

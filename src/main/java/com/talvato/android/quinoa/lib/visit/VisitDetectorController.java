package com.talvato.android.quinoa.lib.visit;

/** Starts the visit detector for the SDK start, leaving a running one as it is. */
public class VisitDetectorController {

    private final VisitDetector visitDetector;

    public VisitDetectorController(VisitDetector visitDetector) {
        this.visitDetector = visitDetector;
    }

    /**
     * A running detector is not restarted, so calling this again logs nothing.
     */
    public void start() {
        if (!visitDetector.isRunning()) {
            visitDetector.start();
        }
    }
}

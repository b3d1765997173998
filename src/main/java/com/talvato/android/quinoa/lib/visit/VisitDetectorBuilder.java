package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

/** Builds the {@link VisitDetector} of a context. */
public final class VisitDetectorBuilder {

    private VisitDetectorBuilder() {
    }

    public static VisitDetector build(QuinoaContext quinoaContext) {
        // Each call makes a new instance. They share state through preferences, so any of them
        // controls the same detector.
        return new VisitDetector(quinoaContext, GeneralEventLogger.INSTANCE, new BadAreaLocationValidator());
    }
}

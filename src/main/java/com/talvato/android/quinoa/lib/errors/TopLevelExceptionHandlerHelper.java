/*
 * Installs a process-wide default uncaught exception handler once, wrapping whichever default
 * handler was already set.
 */
package com.talvato.android.quinoa.lib.errors;

import com.talvato.android.quinoa.lib.Tracer;

/**
 * Helper class for creating uncaught exception handler
 */

public final class TopLevelExceptionHandlerHelper {

    private static final Tracer TRACER = new Tracer("ExceptionHandler");

    private TopLevelExceptionHandlerHelper() {
        super();
    }

    public static void createTopLevelExceptionHandler() {
        Thread.UncaughtExceptionHandler existingDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If an ExceptionHandler is already the default, an earlier call has run, so it is not
        // wrapped a second time.
        if (existingDefaultUncaughtExceptionHandler instanceof ExceptionHandler) {
            TRACER.trace("Already registered top level exception handler");
        } else {
            TRACER.trace("Existing Default Handler - Registering top level exception handler");
            // The previous default, which is null when none was set, is handed to the new handler.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TRACER, existingDefaultUncaughtExceptionHandler));
        }
    }
}

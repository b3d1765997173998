package com.talvato.android.quinoa.lib.errors;

import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;

/**
 * Network failures (no connection, timeouts) are expected on a phone and only logged as warnings;
 * anything else is recorded as an error.
 */
public class HttpExceptionHandler {

    public void handle(Tracer tracer, Exception e) {
        // IOException covers OkHttp's connection and timeout failures. Parsing and programming
        // errors still reach traceError.
        if (e instanceof IOException) {
            tracer.traceWarning("Network request failed", e);
        } else {
            tracer.traceError(e);
        }
    }
}

package io.vallelin.xlog.utils;

import android.util.Log;

import i.z.d.m;

/**
 * Exception extension helper class.
 */
public class ExceptionHelper {

    public String getStackTrace(Throwable exception) {
        // Rejects a null exception up front.
        m.b(exception, "exception");
        return Log.getStackTraceString(exception).toString();
    }
}

/*
 * Turns a throwable into its full stack trace text using Android's logging utility.
 */
package io.vallelin.xlog.utils;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exception extension helper class.
 */
public class ExceptionHelper {

    public String getStackTrace(Throwable exception) {
        // A null exception is rejected here, before any formatting.
        Intrinsics.checkNotNullParameter(exception, "exception");
        return Log.getStackTraceString(exception).toString();
    }
}

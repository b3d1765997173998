package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.util.Log;

import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.ErrorEventData;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.errors.ErrorSettings;
import com.talvato.android.quinoa.lib.errors.ErrorType;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * Logs messages under the source class tag and, when the configured error level allows it,
 * records errors passed to {@link #traceError(Exception)} or {@link #traceFatal(Throwable)}
 * as error events.
 */
public class Tracer {

    /**
     * Shared by every Tracer instance; it gates logcat output only, never error-event recording.
     */
    private static boolean isEnabled;
    private final String sourceClass;

    public Tracer(String sourceClass) {
        this.sourceClass = sourceClass;
    }

    // Intentionally a no-op.
    @SuppressWarnings("UnusedParameters")
    public void trace(String message) {
    }

    /**
     * Renders the full stack trace, including causes, into one string for a single log entry.
     */
    private String getExceptionString(Throwable t) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        PrintStream printStream = new PrintStream(outputStream);
        t.printStackTrace(printStream);
        printStream.flush();

        return outputStream.toString();
    }

    /**
     * Call this method when the app really should never reach a state where this exception is thrown. This method differs
     * from {@link #traceError(Exception)} by taking a {@link Throwable} as its argument.
     *
     * @param e The {@link Throwable} thrown. Either an {@link Error} or an {@link Exception}.
     */
    public void traceFatal(Throwable e) {
        reportError(e, ErrorType.FATAL);
    }

    /**
     * Record an expected (but undesirable) exception.
     *
     * @param e The {@link Exception} thrown
     */
    public void traceError(Exception e) {
        reportError(e, ErrorType.ERROR);
    }

    /**
     * Event recording depends only on the application context and the configured error level. It
     * still runs when logging is disabled, and is silently skipped before Sense360Internal has a
     * context.
     */
    private void reportError(Throwable e, ErrorType errorType) {
        if (isEnabled) {
            String exceptionString = getExceptionString(e);
            Log.e(sourceClass, exceptionString);
        }

        Context context = Sense360Internal.getApplicationContext();
        if (context != null) {
            QuinoaContext quinoaContext = new QuinoaContext(context);
            ErrorSettings settings = new ErrorSettings(new ConfigFileReader());

            // The configured level decides which error types are recorded; types below it are
            // dropped without logging.
            if (settings.getLevel(quinoaContext).isValid(errorType)) {
                ErrorManager errorManager = new ErrorManager(quinoaContext);
                ErrorEvent errorEvent = errorManager.recordError(e, errorType);
                ErrorEventData data = new ErrorEventData(new Date(), errorEvent);
                // Each recorded error builds fresh settings, manager and context objects, so a
                // tracer holds no state between calls.
                GeneralEventLogger.INSTANCE.log(data, false);
            }
        }
    }


    public void traceWarning(String warning) {
        if (isEnabled) {
            Log.w(sourceClass, warning);
        }
    }

    /**
     * Unlike the other warning overloads, this one logs even when tracing is disabled.
     */
    public void traceWarning(String message, Error error) {
        String exceptionString = getExceptionString(error);
        String totalMessage = message + "\n\nError:\n" + exceptionString;
        Log.w(sourceClass, totalMessage);
    }

    public void traceWarning(String message, Exception ex) {
        if (isEnabled) {
            String exceptionString = getExceptionString(ex);
            String totalMessage = message + "\n\nException:\n" + exceptionString;
            Log.w(sourceClass, totalMessage);
        }
    }

    public static void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }


    // Logs at info level regardless of the enabled flag.
    public void traceProductionDebugLog(String message) {
        // Bypasses isEnabled, so these messages also show in production builds.
        Log.i(sourceClass, message);
    }
}

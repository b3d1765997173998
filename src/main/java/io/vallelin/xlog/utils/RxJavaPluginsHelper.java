package io.vallelin.xlog.utils;

import android.util.Log;

import g.a.a0.f_2;
import g.a.e0.a;

import i.z.d.m;

import io.vallelin.xlog.ValleLinRxJavaPluginsErrorHandler;
import io.vallelin.xlog.data.ConfigSettings;

/**
 * Helper class for setting up the @RxJavaPlugins.
 */
public final class RxJavaPluginsHelper {
    public static final RxJavaPluginsHelper INSTANCE = new RxJavaPluginsHelper();

    private RxJavaPluginsHelper() {
    }

    public final boolean currentErrorHandlerIsValleLin() {
        return a.a() instanceof ValleLinRxJavaPluginsErrorHandler;
    }

    public final ValleLinRxJavaPluginsErrorHandler getValleLinErrorHandler() {
        f_2 errorHandler = a.a();

        if (errorHandler != null && errorHandler instanceof ValleLinRxJavaPluginsErrorHandler) {
            return (ValleLinRxJavaPluginsErrorHandler) errorHandler;
        }
        return null;
    }

    /**
     * Returns null when the current handler is ValleLin's. Otherwise it returns the current handler,
     * which may itself be null.
     */
    public final f_2<? super Throwable> getNonValleLinErrorHandler() {
        if (!currentErrorHandlerIsValleLin()) {
            return a.a();
        }
        return null;
    }

    public final void resetRxJavaPluginsErrorHandlers() {
        ValleLinRxJavaPluginsErrorHandler handler = getValleLinErrorHandler();
        if (handler != null) {
            a.a(handler.getExistingErrorHandler());
        }
    }

    /**
     * Synchronized so that two concurrent setups cannot interleave their reset and install steps.
     * Returns null when the setting is off or installing fails.
     */
    public final synchronized ValleLinRxJavaPluginsErrorHandler setupRxJavaErrorHandler(ConfigSettings configSettings) {
        ValleLinRxJavaPluginsErrorHandler handler = null;
        m.b(configSettings, "configSettings");

        // Puts back the handler saved by any earlier ValleLin handler before installing a new one, so
        // repeated setup does not leave the old ValleLin handler in place.
        resetRxJavaPluginsErrorHandlers();

        if (configSettings.getSetRxJavaErrorHandler()) {
            try {
                ValleLinRxJavaPluginsErrorHandler newHandler = new ValleLinRxJavaPluginsErrorHandler(configSettings, null, 2, null);
                a.a(newHandler);
                handler = newHandler;
            } catch (IllegalStateException e) {
                Log.e("RxJavaPluginsHelper","RxJavaPlugins.lockdown as been set to true");
            }
        }

        return handler;
    }
}

package io.vallelin.xlog.utils;

import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import kotlin.jvm.internal.Intrinsics;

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
        return RxJavaPlugins.getErrorHandler() instanceof ValleLinRxJavaPluginsErrorHandler;
    }

    public final ValleLinRxJavaPluginsErrorHandler getValleLinErrorHandler() {
        Consumer errorHandler = RxJavaPlugins.getErrorHandler();

        if (errorHandler != null && errorHandler instanceof ValleLinRxJavaPluginsErrorHandler) {
            return (ValleLinRxJavaPluginsErrorHandler) errorHandler;
        }
        return null;
    }

    /**
     * Returns null when the current handler is ValleLin's. Otherwise it returns the current handler,
     * which may itself be null.
     */
    public final Consumer<? super Throwable> getNonValleLinErrorHandler() {
        if (!currentErrorHandlerIsValleLin()) {
            return RxJavaPlugins.getErrorHandler();
        }
        return null;
    }

    public final void resetRxJavaPluginsErrorHandlers() {
        ValleLinRxJavaPluginsErrorHandler handler = getValleLinErrorHandler();
        if (handler != null) {
            RxJavaPlugins.setErrorHandler(handler.getExistingErrorHandler());
        }
    }

    /**
     * Synchronized so that two concurrent setups cannot interleave their reset and install steps.
     * Returns null when the setting is off or installing fails.
     */
    public final synchronized ValleLinRxJavaPluginsErrorHandler setupRxJavaErrorHandler(ConfigSettings configSettings) {
        ValleLinRxJavaPluginsErrorHandler handler = null;
        Intrinsics.checkNotNullParameter(configSettings, "configSettings");

        // Puts back the handler saved by any earlier ValleLin handler before installing a new one, so
        // repeated setup does not leave the old ValleLin handler in place.
        resetRxJavaPluginsErrorHandlers();

        if (configSettings.getSetRxJavaErrorHandler()) {
            try {
                ValleLinRxJavaPluginsErrorHandler newHandler = new ValleLinRxJavaPluginsErrorHandler(configSettings, null);
                RxJavaPlugins.setErrorHandler(newHandler);
                handler = newHandler;
            } catch (IllegalStateException e) {
                Log.e("RxJavaPluginsHelper","RxJavaPlugins.lockdown as been set to true");
            }
        }

        return handler;
    }
}

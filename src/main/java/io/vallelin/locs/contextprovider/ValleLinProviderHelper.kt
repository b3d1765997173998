/*
 * Waits for WorkManager to come up and then starts the SDK, polling from a suspend function.
 * isWorkManagerInitialized is the polling check. waitForWorkManagerThenInitialize first skips all
 * work in debug mode or when the SDK is disabled. It then loops under a timeout until that check
 * passes, runs initialization once and calls the completion hook.
 */
package io.vallelin.locs.contextprovider

import io.vallelin.locs.utils.*

import android.content.Context
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout

object ValleLinProviderHelper {

    /**
     * 600 * 1000 ms is ten minutes, so the default loop runs about 600 one-second checks.
     */
    private const val TIME_OUT_MILLIS: Long = 600 * 1000

    fun isWorkManagerInitialized(): Boolean {
        return workManagerIsInitialized()
    }

    /**
     * Polls once a second until WorkManager is initialized, then initializes the SDK
     * and calls [onCompleted]. Gives up after [timeoutMillis].
     */
    suspend fun waitForWorkManagerThenInitialize(
        context: Context,
        timeoutMillis: Long = TIME_OUT_MILLIS,
        isDebug: Boolean = false,
        onCompleted: () -> Unit = { }
    ) {
        if (isDebug) {
            xLog.i("In debug mode, will not continue.")
            return
        }

        if (AndroidValleLinImpl.isNotEnabled(context)) {
            xLog.i("sdk is not enabled, will not continue")
            return
        }

        xLog.i("Will try for $timeoutMillis millis for WorkManager to be enabled")

        withTimeout(timeMillis = timeoutMillis) {

            // A timeout cancels the pending delay inside this block, so the cancellation is caught
            // here and logged as a warning.
            runCatching {

                while (isActive) {

                    if (isWorkManagerInitialized()) {
                        xLog.i("WorkManager is initialized, calling initializeIfEnabled()")
                        AndroidValleLinImpl.initializeIfEnabled(context, ResultCallback {
                            xLog.i("result of initialization = $it")
                        })
                        // This runs right after initialization is requested, without waiting for
                        // the callback, so it fires whatever the initialization result.
                        onCompleted.invoke()
                        // This returns from the whole withTimeout block, which ends the loop and
                        // the runCatching together.
                        return@withTimeout

                    } else {
                        delay(1000)
                    }
                }
            }.onFailure { error ->
                xLog.w(error)
            }
        }
    }
}

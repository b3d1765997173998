@file:JvmName("SafeActionUtils")

package io.vallelin.locs.common.utils

import android.util.Log

import io.reactivex.ObservableEmitter

import io.vallelin.utils.logging.getXLog

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

/**
 * Wrapper function for suspend functionality to prevent causing uncaught exceptions,
 * or to throw exceptions
 *
 * @param throwErrors When true, error's are thrown if any occur
 * @param logLevel output log level
 * @param block the action to complete
 */
suspend fun suspendTryCatchThrowable(throwErrors: Boolean  = false,
                                     logLevel: Int        = Log.INFO,
                                     block: suspend () -> Unit) {

    when (throwErrors) {
        // When throwErrors is true, exceptions propagate unchanged and nothing is logged.
        true -> block.invoke()
        else -> try {
            block.invoke()
        } catch (throwable: Throwable) {
            // Every Throwable is caught here, including CancellationException, so coroutine
            // cancellation does not propagate out of the block.
            getXLog().log(logLevel, throwable)
        }
    }
}

/**
 * @param emitter the emitter rx java object
 * @param action the action to complete
 * @return true if the action completed without error
 */
fun <T: Any> tryCatchTasksAwait(emitter: ObservableEmitter<T>, action: () -> Unit): Boolean
        = tryCatchTasksAwait(action, onError = emitter::onError)

/**
 * Wrapper function to prevent causing uncaught exceptions, or to throw exceptions
 *
 * @param throwErrors When true, error's are thrown if any occur
 * @param logLevel output log level
 * @param onCaughtException an optional callback to invoke upon caught throwable
 * @param action the action to complete
 */
fun tryCatchThrowable(throwErrors: Boolean                = false,
                      logLevel: Int                       = Log.INFO,
                      onCaughtException: (Throwable) -> Unit = {},
                      action: () -> Unit) {

    // Behaves the same as suspendTryCatchThrowable, except that onCaughtException also receives
    // the throwable after it is logged.
    when (throwErrors) {
        true -> action.invoke()
        else -> try {
            action.invoke()
        } catch (throwable: Throwable) {
            getXLog().log(logLevel, throwable)
            // onCaughtException runs outside the try, so an exception it throws escapes to the
            // caller.
            onCaughtException(throwable)
        }
    }
}

/**
 * Runs the action, reporting execution, interruption and timeout failures
 *
 * @param action the action to complete
 * @param onError a callback to invoke upon caught throwables
 * @return true if the action completed without error
 */
fun tryCatchTasksAwait(action: () -> Unit, onError: (Throwable) -> Unit): Boolean =
        try {
            // Only ExecutionException, InterruptedException and TimeoutException are reported and
            // turned into false. Any other exception propagates to the caller.
            action.invoke()
            true
        } catch (throwable: ExecutionException) { onError(throwable); false }
          catch (throwable: InterruptedException) { onError(throwable); false }
          catch (throwable: TimeoutException) { onError(throwable); false }

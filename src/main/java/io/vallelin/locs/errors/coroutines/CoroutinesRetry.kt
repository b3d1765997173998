/*
 * Runs a suspend block repeatedly until it succeeds or a failure is not retryable. retryOrThrow
 * holds the loop. retryOrElse and retryOrNull wrap it, turning the final failure into a fallback
 * value or null. Each of them rethrows cancellation so that coroutine cancellation still
 * propagates.
 */
package io.vallelin.locs.errors.coroutines

import java.util.concurrent.CancellationException

suspend inline fun<T> retryOrElse(
    maxRetries: Long,
    noinline block: suspend () -> T,
    noinline shouldRetry: (Throwable) -> Boolean,
    crossinline fallback: (Throwable) -> T

): T = try {
    retryOrThrow(maxRetries, block, shouldRetry)
} catch (t: Throwable) {
    if (t is CancellationException) throw t else fallback(t)
}

suspend inline fun<T> retryOrNull(
    maxRetries: Long,
    noinline block: suspend () -> T,
    noinline shouldRetry: (Throwable) -> Boolean
): T? = try {
    retryOrThrow(maxRetries, block, shouldRetry)
} catch (t: Throwable) {
    if (t is CancellationException) throw t else null
}

suspend fun<T> retryOrThrow(
    maxRetries: Long,
    block: suspend () -> T,
    shouldRetry: (Throwable) -> Boolean
): T {

    // This counts only the retries. With maxRetries = 2, block runs at most three times, with no
    // pause between attempts.
    var retries = 0L

    while (true) {
        try {
            return block()
        } catch (t: Throwable) {
            when {
                t is CancellationException -> throw t
                // A retryable error still throws once the retry budget is used up.
                shouldRetry(t) && retries < maxRetries -> retries++
                else -> throw t
            }
        }
    }
}

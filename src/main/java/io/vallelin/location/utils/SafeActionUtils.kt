package io.vallelin.location.utils

/**
 *
 * Returns `true` if [block] did not throw, `false` otherwise. If the call
 * was successful, [onError] is not called.
 *
 */
suspend fun tryCatchOnError(block: suspend () -> Unit, onError: suspend (Throwable) -> Unit): Boolean {
    return try {
        block()
        true

    } catch (t: Throwable) {
        // A throw from onError itself is not caught here and propagates to the caller instead of
        // returning false.
        onError(t)
        false
    }
}

package app.coroutines

import kotlinx.coroutines.coroutineScope

/** Runs the scope check when [result] holds a failure, then hands [result] back unchanged. */
suspend fun <T> awaitResult(result: Result<T>): Result<T> {
    // A success, even one holding null, skips the check entirely.
    if (result.exceptionOrNull() != null) {
        coroutineScope { scopeLambda() }
    }
    return result
}

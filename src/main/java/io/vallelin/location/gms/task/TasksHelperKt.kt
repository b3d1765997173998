@file:JvmName("TasksHelperKt")

package io.vallelin.location.gms.task

import com.google.android.gms.tasks.Task
import io.vallelin.utils.core.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * The Duration is converted to milliseconds, e.g. Duration(30, SECONDS) becomes 30000.
 */
@Throws(ExecutionException::class, TimeoutException::class, CancellationException::class)
public suspend fun <T> Task<T>.await(duration: Duration): T? =
        await(duration.timeUnit.toMillis(duration.duration))

/**
 * Given a [Task] provided by Google Location Service (GMS Lib or GMS core) awaits the
 * task completion and returns its result, or throws the task's exception.
 *
 * @param [timeoutMillis] The maximum time to wait for the [Task] to complete.
 */
@Throws(ExecutionException::class, TimeoutException::class, CancellationException::class)
public suspend fun <T> Task<T>.await(timeoutMillis: Long): T? {
    // fast path
    if (isComplete) {
        // A complete task is returned or thrown at once without suspending, so the timeout never
        // applies to it.
        val e = exception
        return if (e == null) {
            result
        } else {
            throw e
        }
    }
    // slow path
    return withTimeout(timeoutMillis) {
        // The listener resumes exactly once, with the result or the task's exception; if
        // withTimeout fires first, the continuation is cancelled and a later callback is
        // discarded.
        suspendCancellableCoroutine { cont: CancellableContinuation<T?> ->
            addOnCompleteListener {
                val e = exception
                if (isCanceled) {
                    cont.resumeWithException(CancellationException("Task was cancelled"))
                } else if (e == null) {
                    cont.resume(result)
                } else {
                    cont.resumeWithException(e)
                }
            }
        }
    }
}

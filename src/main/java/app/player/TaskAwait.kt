/*
 * Bridges Play Services Tasks into coroutines. asDeferred exposes a task as a read-only Deferred,
 * awaitTask suspends until the task finishes, and awaitWithTimeout wraps awaitTask in a time
 * limit. Tasks that are already complete are read at once: an exception is rethrown or completes
 * the deferred exceptionally, a cancelled task becomes cancellation, and otherwise the raw result
 * is returned.
 */
@file:JvmName("TaskAwait")

package app.player

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import location.DirectExecutor

fun Task<*>.asDeferred(): Deferred<Any?> {
	val deferred = CompletableDeferred<Any?>()
	// The exception is checked before isCanceled, so a task that failed is reported as a failure
	// first.
	if (isComplete) {
		val exception = exception
		if (exception != null) {
			deferred.completeExceptionally(exception)
		} else if (isCanceled) {
			deferred.cancel()
		} else {
			deferred.complete(result)
		}
	} else {
		// Otherwise the deferred is settled later by completeFromTask, using the same order of
		// checks.
		addOnCompleteListener(DirectExecutor) { completeFromTask(deferred, it) }
	}
	// The delegating wrapper hides CompletableDeferred, so callers cannot complete or replace the
	// result themselves.
	return object : Deferred<Any?> by deferred {}
}

private fun completeFromTask(deferred: CompletableDeferred<Any?>, task: Task<*>) {
	val exception = task.exception
	if (exception != null) {
		deferred.completeExceptionally(exception)
		return
	}
	if (task.isCanceled) {
		deferred.cancel()
		return
	}
	deferred.complete(task.result)
}

suspend fun Task<*>.awaitWithTimeout(timeoutMs: Long, onTimeout: (TimeoutCancellationException) -> Unit): Any? {
	return try {
		withTimeout(timeoutMs) {
			awaitTask()
		}
	} catch (e: TimeoutCancellationException) {
		// Only timeouts are caught, so task failures still propagate. A null return can mean
		// either a timeout or a task whose result was null.
		onTimeout(e)
		null
	}
}

suspend fun Task<*>.awaitTask(cancellationSource: CancellationTokenSource? = null): Any? {
	// Fast path that returns or throws without suspending when the task is already finished.
	if (isComplete) {
		val exception = exception
		return if (exception != null) {
			throw exception
		} else if (isCanceled) {
			throw java.util.concurrent.CancellationException("ask_for_rating_shown_date")
		} else {
			result
		}
	}
	return suspendCancellableCoroutine { continuation ->
		(this as Task<Any?>).addOnCompleteListener(DirectExecutor, TaskContinuation(continuation))
		// Cancelling the awaiting coroutine also cancels the supplied token source.
		if (cancellationSource != null) {
			continuation.invokeOnCancellation {
				cancellationSource.cancel()
			}
		}
	}
}

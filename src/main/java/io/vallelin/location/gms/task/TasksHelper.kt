package io.vallelin.location.gms.task

import com.google.android.gms.tasks.Task
import io.vallelin.location.utils.tryCatchOnError
import io.vallelin.utils.core.time.Duration

/**
 * Every await here goes through the Task.await extension, so an incomplete task is bounded by the
 * given timeout rather than waiting forever.
 */
object TasksHelper {

    /**
     * Given a [Task] provided by Google Location Service (GMS Lib or GMS core) awaits the
     * task completion.
     *
     * @param [task] A [TASK_RESULT] type specified task to be awaited.
     *
     * @param [duration] A [Duration] object specifying the timeout threshold and timeunit
     * for awaiting the provided task.
     *
     * @param [onSuccess] The callback to be executed when the [Task] has been successfully completed.
     *
     * @param [onError] The callback to be executed if any exception is thrown during the
     * Task awaiting code block.
     */
    suspend fun <TASK_RESULT> awaitTask(
            task: Task<TASK_RESULT>,
            duration: Duration,
            onSuccess: suspend () -> Unit,
            onError: suspend (Throwable) -> Unit
    ): Boolean = awaitTask(
            task, duration.timeUnit.toMillis(duration.duration), onSuccess, onError
    )

    /**
     * Given a [Task] provided by Google Location Service (GMS Lib or GMS core) awaits the
     * task completion.
     *
     * @param [task] A [TASK_RESULT] type specified task to be awaited.
     *
     * @param [timeoutMillis] The time until the given [timeoutMillis] will be reached before a
     * success or error callback will be invoked.
     *
     * @param [onSuccess] The callback to be executed when the [Task] has been successfully completed.
     *
     * @param [onError] The callback to be executed if any exception is thrown during the
     * Task awaiting code block, or if the [Task] did not succeed.
     */
    suspend fun <TASK_RESULT> awaitTask(
            task: Task<TASK_RESULT>,
            timeoutMillis: Long,
            onSuccess: suspend () -> Unit,
            onError: suspend (Throwable) -> Unit
    ): Boolean {
        // tryCatchOnError routes exceptions thrown by await, including a timeout or the task's own
        // exception, to onError, so a failed task reaches onError by either path.
        return tryCatchOnError({
            task.await(timeoutMillis)
            // A completed task that is not successful, such as a cancelled one with no exception,
            // is reported as a Throwable naming the task.
            if (task.isSuccessful) {
                // Exceptions thrown inside onSuccess are also caught and passed to onError, so
                // onError can run after onSuccess has started.
                onSuccess()
            } else {
                onError(Throwable("Task failed $task"))
            }
        }, { throwable -> onError(throwable) })
    }
}

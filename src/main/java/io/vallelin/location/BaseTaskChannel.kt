/*
 * Awaits a task from provideRequestTask or provideRemovalTask, bounded by the shared taskTimeout,
 * then runs the caller's callbacks and decides whether to finish the channel sender.
 */
package io.vallelin.location

import com.google.android.gms.tasks.Task
import io.vallelin.location.gms.task.TaskContract
import io.vallelin.location.gms.task.TasksHelper
import io.vallelin.utils.core.coroutines.base.BaseChannelSender
import io.vallelin.utils.core.coroutines.base.FinishContract
import io.vallelin.utils.core.time.Duration

abstract class BaseTaskChannel<TASK_RESULT, ELEMENT> constructor(
  override val taskTimeout: Duration) : BaseChannelSender<ELEMENT>(), TaskContract<TASK_RESULT>, FinishContract {

  /**
   * Calls finish() before either callback, so the channel is finished whether the removal task
   * succeeds or fails.
   */
  suspend fun finishTask(onSuccess: suspend () -> Unit, onError: suspend (Throwable) -> Unit) {
    val task = provideRemovalTask()

    TasksHelper.awaitTask(
        task = task,
        timeout = taskTimeout,
        onSuccess = {
          this.finish()
          onSuccess()
        },
        onError = {
          this.finish()
          onError(it)
        })
  }

  /**
   * On success the channel is left open for elements; only a failure calls finish() before
   * onError.
   */
  suspend fun startTask(onSuccess: suspend () -> Unit, onError: suspend (Throwable) -> Unit) {
    val task = provideRequestTask()

    TasksHelper.awaitTask(
        task = task,
        timeout = taskTimeout,
        onSuccess = onSuccess,
        onError = {
          this.finish()
          onError(it)
        })
  }

}

package io.vallelin.location.gms.task

import com.google.android.gms.tasks.Task
import io.vallelin.utils.core.coroutines.base.BaseChannelElementListener
import io.vallelin.utils.core.coroutines.base.ChannelElement
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.xLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel

/**
 * Both constructor defaults apply to every subclass that does not override them: a 30 second wait
 * per task and a buffered channel shared by the request and removal flows.
 */
abstract class BaseTaskElementListener<TASK_RESULT, ELEMENT>(
        private val timeout: Duration = Duration(30, TimeUnit.SECONDS),
        override val channel: Channel<ChannelElement<*>> = Channel(Channel.BUFFERED)
) : BaseChannelElementListener<ELEMENT>(),
    TaskContract<TASK_RESULT> {

    override fun getTaskTimeout(): Duration = timeout

    /**
     * Awaits the removal task and cancels the channel scope whether it
     * succeeded or failed.
     *
     * See: [TaskContract.awaitTaskResult]
     */
    suspend fun finishTask() {
        // runCatching also catches a timeout from awaitTaskResult, so a removal task that never
        // completes still reaches cancelChannelScope.
        runCatching {
            val task = provideRemovalTask()
            awaitTaskResult(task, taskTimeout)
        }.onSuccess {
            xLog.i("Success finishing task, will cancelChannelScope, task_result = $it")
            // The scope is cancelled on both branches, so finishing always tears down channel
            // listening regardless of how the removal task ended.
            cancelChannelScope()
        }.onFailure {
            xLog.d("Failure finishing task, will still cancelChannelScope, throwable =${it}")
            cancelChannelScope()
        }
    }

    /**
     * Awaits the request task; on success starts listening to the channel,
     * on failure cancels the channel scope.
     *
     * See: [BaseChannelElementListener.listenToChannel]
     * See: [TaskContract.awaitTaskResult]
     */
    suspend fun startTask() {
        // Listening starts only after the request task completes without throwing; any exception,
        // including a timeout, cancels the scope instead.
        runCatching {
            val task = provideRequestTask()
            awaitTaskResult(task, taskTimeout)
        }.onSuccess {
            listenToChannel()
        }.onFailure {
            xLog.d(it)
            cancelChannelScope()
        }
    }

}

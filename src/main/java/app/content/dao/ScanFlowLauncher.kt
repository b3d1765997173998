/*
 * Launches the scan collector as a child of the given scope to fill the channel, while this
 * coroutine re-emits the channel's contents downstream.
 */
package app.content.dao

import listeners.ScanListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

internal class ScanFlowLauncher(
    private val flow: FlowCollector<List<Any>>,
    private val channel: Channel<List<Any>>,
    private val manager: ScanFlowSource,
    private val listener: ScanListener,
    private val timeMillis: Long,
) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch {
            ScanFlowCollector(manager, listener, timeMillis, channel).run()
        }
        // Suspends until the channel closes or the scope is cancelled.
        flow.emitAll(channel)
    }
}

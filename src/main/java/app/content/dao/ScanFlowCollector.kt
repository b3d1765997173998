/*
 * Collects the owner's scan flow, pushing each non-empty batch into the shared channel. A
 * SecurityException ends collection quietly; any other error is rethrown to the launching
 * coroutine.
 */
package app.content.dao

import listeners.ScanListener
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class ScanFlowCollector(
    private val manager: ScanFlowSource,
    private val listener: ScanListener,
    private val timeMillis: Long,
    private val channel: Channel<List<Any>>,
) {
    suspend fun run() {
        // The empty collect only drives the flow; onEach does the forwarding.
        manager.scanFlow(listener, timeMillis)
            .onEach { items ->
                ListEmitter(channel).emit(items)
            }
            .catch { throwable ->
                if (!SecurityExceptionFilter(throwable)) {
                    throw throwable
                }
            }
            .collect { }
    }
}

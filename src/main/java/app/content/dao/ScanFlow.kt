/*
 * Runs ScanFlowLauncher against the collector for at most timeoutMillis; on expiry
 * withTimeoutOrNull cancels the work and returns null, so collection ends without an exception.
 */
package app.content.dao

import listeners.ScanListener
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull

internal class ScanFlow(
    private val timeoutMillis: Long,
    private val manager: ScanFlowSource,
    private val listener: ScanListener,
    private val startTime: Long,
) {
    suspend fun run(producer: FlowCollector<List<Any>>) {
        val channel = Channel<List<Any>>(Channel.BUFFERED)
        withTimeoutOrNull(timeoutMillis) {
            ScanFlowLauncher(producer, channel, manager, listener, startTime).run(this)
        }
    }
}

/*
 * Runs a DelayedCollector polling loop inside a child coroutine scope, so collectTo suspends until
 * that loop ends.
 */
package app.flow

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class CollectLauncher(
    private val block: suspend () -> Any?,
    private val delayMillis: Long
) {
    suspend fun collectTo(collector: FlowCollector<Any?>) {
        coroutineScope {
            DelayedCollector(block, delayMillis, collector).run(this)
        }
    }
}

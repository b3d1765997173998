/*
 * Polls a suspending block repeatedly and forwards its results to a flow collector, pausing
 * between calls.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class DelayedCollector(
    private val block: suspend () -> Any?,
    private val delayMillis: Long,
    private val collector: FlowCollector<Any?>
) {
    // Runs block repeatedly while the scope is active, emitting non-null results
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // Throws CancellationException if the scope was cancelled after the isActive check.
            scope.ensureActive()
            val value = block()
            if (value != null) {
                collector.emit(value)
            }
            // Runs after every call, including null results, so with 1000 ms the calls are at
            // least a second apart.
            delay(delayMillis)
        }
    }
}

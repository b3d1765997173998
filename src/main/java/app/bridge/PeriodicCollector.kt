/*
 * Polls a state source and emits each result at a fixed interval until the surrounding coroutine
 * is cancelled.
 */
package app.bridge

import app.sync.throttle.ThrottleState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

suspend fun periodicCollector(flow: FlowCollector<ThrottleState>, source: () -> Any, intervalMillis: Long) {
    coroutineScope {
        while (isActive) {
            // Throws ClassCastException if the source returns anything but a ThrottleState.
            val state = source.invoke() as ThrottleState
            flow.emit(state)
            delay(intervalMillis)
        }
    }
}

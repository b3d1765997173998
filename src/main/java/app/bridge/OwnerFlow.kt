/*
 * Converts each SelectStringString to a request kind and submits it under the owner's flag guard.
 * Any non-null submission result goes on to the wrapped collector.
 */
package app.bridge

import app.guard.FlagGuard
import app.options.SelectStringString
import app.requests.CancelledRequest
import app.targets.SelectionKinds
import kotlinx.coroutines.flow.FlowCollector

class OwnerFlow(
    private val upstream: FlowCollector<Any>,
    private val owner: RequestGate,
) : FlowCollector<SelectStringString> {
    override suspend fun emit(value: SelectStringString) {
        val flow = upstream
        val ordinal = value
        val handler = owner
        val subKey = SelectionKinds.toKind(ordinal)
        // Only a CancelledRequest is dropped while inFlight is set; every other kind is submitted
        // whatever the flag says.
        val flow2 = if (subKey is CancelledRequest && handler.inFlight.get()) {
            null
        } else {
            val emitter = SubmitLambda(handler, subKey)
            val flow3 = FlagGuard.runWithFlag(handler.inFlight, emitter)
            flow3
        }
        flow2?.let {
            flow.emit(it)
        }
    }
}

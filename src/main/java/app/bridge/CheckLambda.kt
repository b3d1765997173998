/*
 * Submits a CancelledRequest through the owner's settings. It returns null without submitting
 * while the owner's inFlight flag is already set.
 */
package app.bridge

import app.guard.FlagGuard
import app.requests.CancelledRequest

class CheckLambda(
    private val owner: RequestGate,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val owner = this.owner
        val subKey = CancelledRequest
        val value = if (owner.inFlight.get()) {
            null
        } else {
            val action = SubmitLambda(owner, subKey)
            val invoke = FlagGuard.runWithFlag(owner.inFlight, action)
            invoke
        }
        return value
    }
}

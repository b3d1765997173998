/*
 * Submits its request kind to owner.settings.requests and returns submit's result unchanged.
 * CheckLambda and OwnerFlow run it under FlagGuard.runWithFlag.
 */
package app.bridge

import app.requests.ActivityKind

class SubmitLambda(
    private val owner: RequestGate,
    private val request: ActivityKind,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val owner = this.owner
        val get = owner.settings.requests
        val reject = get.submit(this.request)
        return reject
    }
}

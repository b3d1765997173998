/*
 * Collects the owner's state, after passing it through kotlinx.coroutines.flow.h_2.l, into a
 * ConfigCollector bound to the same owner.
 */
package app.bridge

import kotlinx.coroutines.CoroutineScope

class CollectLambda(
    private val owner: ConfigBase,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = owner.state
        val stateFlow2 = kotlinx.coroutines.flow.h_2.l(stateFlow)
        val collectAction = ConfigCollector(owner)
        stateFlow2.collect(collectAction)
    }
}

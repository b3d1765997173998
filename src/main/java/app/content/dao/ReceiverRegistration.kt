/*
 * Registers a broadcast receiver for one action and keeps it registered until the producer scope
 * closes. Registration, onStarted and onReceiverCreated run in that order; the first failure
 * closes the scope with that error and skips the remaining steps.
 */
package app.content.dao

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.sync.Mutex
import util.register

internal class ReceiverRegistration(
    private val action: String,
    private val manager: ScanFlowSource,
    private val block: suspend (Intent, Long) -> List<Any>,
    private val onStarted: () -> Unit,
    private val onReceiverCreated: (BroadcastReceiver) -> Unit,
) {
    suspend fun run(scope: ProducerScope<List<Any>>) {
        val lock = Mutex()
        val receiver = ScanBroadcastReceiver(action, manager, scope, lock, block)
        runCatching {
            manager.context.register(receiver, IntentFilter(action))
            onStarted()
            onReceiverCreated(receiver)
        }.exceptionOrNull()?.let { error ->
            scope.close(error)
        }
        // Suspends until the scope closes, which happens at once after a failure close, then
        // unregisters the receiver.
        scope.awaitClose {
            ReceiverUnregister(manager, receiver).invoke()
        }
    }
}

/*
 * Handles broadcasts for one action, stamping each with the owner's clock and launching a
 * producer-scope coroutine that runs the callback under the shared lock.
 */
package app.content.dao

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class ScanBroadcastReceiver(
    private val action: String,
    private val manager: ScanFlowSource,
    private val scope: ProducerScope<List<Any>>,
    private val lock: Mutex,
    private val callback: suspend (Intent, Long) -> List<Any>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null || intent.action != action) return
        // The time is read before launch, so it marks arrival rather than the moment the lock is
        // gained.
        val currentTimeMillis = manager.clock.currentTimeMillis()
        scope.launch {
            ReceiveWithLock(lock, scope, callback, intent, currentTimeMillis).run()
        }
    }
}

/*
 * Runs the broadcast callback under the shared mutex, so callbacks that share that lock never
 * overlap, then offers any non-empty result to the producer.
 */
package app.content.dao

import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ReceiveWithLock(
    private val lock: Mutex,
    private val scope: ProducerScope<List<Any>>,
    private val block: suspend (Intent, Long) -> List<Any>,
    private val intent: Intent,
    private val startTime: Long,
) {
    suspend fun run() {
        val items = lock.withLock {
            block(intent, startTime)
        }
        if (items.isNotEmpty()) {
            // trySend never suspends, so a full or closed channel drops the result.
            scope.trySend(items)
        }
    }
}

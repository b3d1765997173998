/*
 * Turns one broadcast intent into at most one scan entry, passing the given timestamp, the owner's
 * windowMillis, this window and the current wall-clock time to ScanEntryFactory.create; a null
 * entry or a SecurityException yields an empty list.
 */
package app.content.dao

import android.content.Intent
import listeners.ScanListener
import scan.build.ScanEntryFactory

internal class ScanResultsCollector(
    private val owner: ScanFlowSource,
    private val listener: ScanListener,
    private val window: Long,
) : suspend (Intent, Long) -> List<Any> {
    override suspend fun invoke(intent: Intent, timestamp: Long): List<Any> = try {
        val timeoutMillis = owner.settings.windowMillis
        val currentTimeMillis = System.currentTimeMillis()
        listOfNotNull(
            ScanEntryFactory.create(intent, timestamp, timeoutMillis, true, window, currentTimeMillis)
        )
    } catch (_: SecurityException) {
        emptyList()
    }
}

/*
 * Deletes rows older than the configured timing maximum age from nine entity tables, each through
 * its own storage table handle.
 */
package app.refresh

import app.compat.PolicyEntity
import app.config.Details
import app.entities.MakeRequestEntity
import app.entities.PlayerEntity
import app.entities.PlayerFlowEntity
import app.lanes.LaneEntity
import app.resolve.ResolvedEntry
import app.safety.SafetyEntity
import app.speed.SpeedometerEntity

internal class TimingReportTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        val scope = taskContext.scope
        // The cutoff is computed once, so every table uses the same instant; for example, now
        // 50000 and maxAgeMillis 20000 give 30000.
        val cutoffMillis = System.currentTimeMillis() - taskContext.config.timing.maxAgeMillis
        // Tables are pruned in list order, and an exception stops the rest.
        listOf(
            PolicyEntity.TABLE,
            Details.TABLE,
            MakeRequestEntity.TABLE,
            PlayerEntity.TABLE,
            LaneEntity.TABLE,
            SpeedometerEntity.TABLE,
            PlayerFlowEntity.TABLE,
            SafetyEntity.TABLE,
            ResolvedEntry.TABLE
        ).forEach { scope.storage.tableFor(it).deleteOlderThan(cutoffMillis) }
    }
}

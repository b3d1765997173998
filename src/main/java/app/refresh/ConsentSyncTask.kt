/*
 * Loads items through the cached database helper, then submits the configured policy IDs with the
 * current settings, tagged as periodic.
 */
package app.refresh

import app.data.SourceTag

internal class ConsentSyncTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        val helper = taskContext.clock.cachedDatabaseHelper()
        if (helper != null) {
            helper.loadItems()
        }
        // The helper is looked up a second time, so nothing is submitted when none exists or it is
        // inactive.
        val helper2 = taskContext.clock.cachedDatabaseHelper() ?: return
        if (!helper2.isActive()) return

        val store = taskContext.store
        // Splits on commas, trims, and drops blanks, so " a, ,b " becomes [a, b].
        val items = store.settings().policyIds
            .split(",").map(String::trim).filter(String::isNotBlank)

        store.submit(
            policies = items,
            submittedAt = System.currentTimeMillis(),
            transportSettings = store.settings().transport,
            metricsSnapshot = store.settings().metrics,
            timingReportSettings = store.settings().timingReport,
            sessionSettings = store.settings().session,
            storageSettings = store.settings().storage,
            source = SourceTag.PERIODIC
        )
    }
}

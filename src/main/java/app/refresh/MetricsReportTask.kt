/*
 * Prunes stored data: it deletes records older than the policy retention, cleans up sessions past
 * their timeout, then trims the opened database by row quota, age in days and retry timing.
 */
package app.refresh

import app.alarm.DatabaseCleaner

internal class MetricsReportTask(private val taskContext: CacheRefresher) {
    fun run() {
        // For example, now 10000 and retentionMillis 3000 give cutoff 7000, and records before it
        // are deleted.
        val policyCutoffMillis = System.currentTimeMillis() - taskContext.config.policy.retentionMillis
        taskContext.scope.storage.getSettings().records.deleteBefore(policyCutoffMillis)
        val sessionCutoffMillis = System.currentTimeMillis() - taskContext.config.session.timeoutMillis
        taskContext.scope.cleanUp(sessionCutoffMillis, emptySet())
        val persistence = taskContext.config.persistence
        val maxRows = persistence.maxRows
        val maxAgeDays = persistence.maxAgeDays
        val quotaCooldownMillis = persistence.quotaCooldownMillis
        val defaultRetryDelayMillis = persistence.defaultRetryDelayMillis
        val database = taskContext.scope.storage.openDatabase()
        // Failures during cleanup are ignored
        runCatching {
            // These three deletions share one runCatching, so an exception in one skips the ones
            // after it.
            DatabaseCleaner.deleteOverQuota(maxRows, database)
            DatabaseCleaner.deleteOlderThanDays(maxAgeDays, database)
            DatabaseCleaner.deleteOldEntries(defaultRetryDelayMillis, quotaCooldownMillis, database)
        }
    }
}

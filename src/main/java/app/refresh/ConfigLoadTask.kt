/*
 * Loads cached configuration without forcing a refresh, and does nothing when no cached database
 * helper exists.
 */
package app.refresh

internal class ConfigLoadTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        val helper = taskContext.clock.cachedDatabaseHelper() ?: return
        helper.getCachedOrFetch(forceRefresh = false)
    }
}

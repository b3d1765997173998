/*
 * Delegates to the task context listener's cleanUp and suspends until it returns.
 */
package app.refresh

internal class SessionResetTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        taskContext.listener.cleanUp()
    }
}

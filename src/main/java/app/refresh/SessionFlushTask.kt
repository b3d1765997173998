/*
 * Delegates to the task context listener's sync and suspends until it returns.
 */
package app.refresh

internal class SessionFlushTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        taskContext.listener.sync()
    }
}

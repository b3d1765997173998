/*
 * Flushes the task context's flusher without forcing it, as one suspending step.
 */
package app.refresh

internal class ConsentFlushTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        taskContext.flusher.flush(force = false)
    }
}

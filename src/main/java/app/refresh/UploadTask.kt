/*
 * Triggers the task context's network upload and suspends until it returns.
 */
package app.refresh

internal class UploadTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        taskContext.network.upload()
    }
}

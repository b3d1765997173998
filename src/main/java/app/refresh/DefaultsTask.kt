/*
 * Runs ConsentFlushTask on the IO dispatcher and suspends the caller until the flush finishes.
 */
package app.refresh

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultsTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ConsentFlushTask(taskContext).run()
        }
    }
}

/*
 * Runs ConsentSyncTask on the IO dispatcher, so its helper lookups and its submission happen on IO
 * threads.
 */
package app.refresh

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoteFetchTask(private val taskContext: CacheRefresher) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ConsentSyncTask(taskContext).run()
        }
    }
}

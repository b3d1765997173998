/*
 * Starts the cache's background loader, then runs setup and signals readiness, holding until
 * cancelled so teardown follows setup.
 */
package app.bridge

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

suspend fun CoroutineScope.appStartupAction(cache: ConfigBase, onReady: () -> Unit) {
    launch { cache.backgroundLoader() }
    // If the context lookup throws or isn't an Application, returns early; the launched loader
    // keeps running.
    val context = runCatching { cache.context.applicationContext as? Application }.getOrNull() ?: return

    try {
        cache.setup(context)
        onReady()
        awaitCancellation()
    } finally {
        cache.teardown(context)
    }
}

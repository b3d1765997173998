/*
 * Adds a throttle listener that passes each state to deliver, reports any failure to add it, and
 * removes it when the scope closes.
 */
package app.bridge

import app.connectivity.ConnectivityScope
import app.flow2.CloseAwaiter
import app.sync.throttle.ThrottleListener

suspend fun ConnectivityScope.listenerRegistration(cache: ConfigBase) {
    val listener = ThrottleListener { state ->
        deliver(state)
    }

    runCatching { cache.listeners.add(listener) }
        .exceptionOrNull()?.let { reportError(it) }

    CloseAwaiter.track(this) {
        cache.listeners.remove(listener)
    }
}

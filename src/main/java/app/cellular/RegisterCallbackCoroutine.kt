/*
 * Registers a bridge callback that publishes cell lists into the scope and drops null entries. A
 * registration error fails the scope, and awaitClose unregisters the callback when the scope
 * closes.
 */
package app.cellular

import app.bridge.CallbackWrapper
import app.bridge.TelephonyBridge
import app.connectivity.ConnectivityScope
import app.flow2.ScopeAwaiter

suspend internal fun CellInfoProvider.registerCallback(ep: ConnectivityScope) {

    // Only non-empty updates are published.
    val callback = CallbackWrapper { cells ->

        cells?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let(ep::publish)

    }

    try {

        (telephony as TelephonyBridge).registerCallback(executor, callback)

    } catch (t: Throwable) {

        ep.fail(t)

    }

    ScopeAwaiter.awaitClose(ep) {

        (telephony as TelephonyBridge).unregisterCallback(callback)

    }
}

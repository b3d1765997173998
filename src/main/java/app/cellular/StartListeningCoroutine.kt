/*
 * Subscribes a listener to cell-info changes through the telephony manager and fails the scope if
 * subscribing throws. When the scope closes, it calls listen with LISTEN_NONE to stop updates.
 * Nothing is subscribed when manager is null.
 */
package app.cellular

import android.telephony.PhoneStateListener
import app.bridge.TelephonyBridge
import app.connectivity.ConnectivityScope
import app.flow2.ScopeAwaiter
import kotlinx.coroutines.withContext

suspend internal fun CellInfoProvider.startListening(ep: ConnectivityScope) {

    // The listener is created on the looper's dispatcher.
    val listener = withContext(handler.value) {

        listenerFactory(ep)

    }

    try {

        (telephony as TelephonyBridge).manager?.listen(listener, PhoneStateListener.LISTEN_CELL_INFO)

    } catch (t: Throwable) {

        ep.fail(t)

    }

    ScopeAwaiter.awaitClose(ep) {
        (telephony as TelephonyBridge).manager?.listen(listener, PhoneStateListener.LISTEN_NONE)
    }
}

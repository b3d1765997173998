/*
 * Builds a CellStateListener for the scope; startListening calls it on the looper dispatcher.
 */
package app.cellular

import app.connectivity.ConnectivityScope

suspend internal fun CellInfoProvider.listenerFactory(ep: ConnectivityScope): CellStateListener {
    return CellStateListener(ep)
}

/*
 * Reports the device's networks and their transports, and registers network callbacks, by
 * delegating to the system ConnectivityManager. The manager is looked up once, at construction,
 * and every member reads that one shared field. If the lookup fails or yields no manager, each
 * member quietly degrades: getters return null or an empty list, and register and unregister calls
 * do nothing.
 */
package app.db.selection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Handler
import app.net.ConnectionFlags
import app.net.NetworkCallbackProvider
import net.permission.NetworkPlatform

class ConnectivityMonitor(
    context: Context,
) : NetworkPlatform {
    /**
     * The cast and the runCatching both collapse any failed lookup to null, so construction never
     * throws.
     */
    private val connectivityManager =
        runCatching { context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager }
            .getOrNull()

    override
    val activeNetwork: Network?
        get() = connectivityManager?.activeNetwork

    override fun unregisterCallback(callback: NetworkCallbackProvider) {
        // Unregistering only works if getNetworkCallback returns the same callback object that was
        // passed at registration.
        connectivityManager?.unregisterNetworkCallback(callback.getNetworkCallback())
    }

    override fun registerCallback(
        request: NetworkRequest,
        callback: NetworkCallbackProvider,
    ) {
        connectivityManager?.registerNetworkCallback(request, callback.getNetworkCallback())
    }

    override fun registerCallbackWithHandler(
        request: NetworkRequest,
        callback: NetworkCallbackProvider,
        handler: Handler,
    ) {
        // The handler sets the thread on which the callback's events run. The plain variant leaves
        // that choice to the system.
        connectivityManager?.registerNetworkCallback(request, callback.getNetworkCallback(), handler)
    }

    override fun getNetworkInfo(network: Network?): NetworkInfo? {
        val targetNetwork = network ?: return null
        val manager = connectivityManager ?: return null
        return manager.getNetworkInfo(targetNetwork)
    }

    override
    val allNetworks: List<Network>
        get() =
            connectivityManager
                ?.allNetworks
                ?.filterNotNull()
                ?: emptyList()

    /**
     * Returns null when there is no network, no manager or no capabilities. Otherwise each
     * transport check is guarded on its own, so a failing check reads as false without hiding the
     * others.
     */
    override fun transportsOf(network: Network?): ConnectionFlags? {
        val targetNetwork = network ?: return null
        val manager = connectivityManager ?: return null
        val capabilities = manager.getNetworkCapabilities(targetNetwork) ?: return null
        return ConnectionFlags(
            isCellular =
                runCatching {
                    capabilities
                        .hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }.getOrDefault(false),
            isWifi =
                runCatching {
                    capabilities
                        .hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                }.getOrDefault(false),
            isVpn =
                runCatching {
                    capabilities
                        .hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                }.getOrDefault(false),
        )
    }
}

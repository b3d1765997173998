/*
 * Wraps the NetworkService singleton as an IEntity; each construction first sets up
 * ContextProvider and then configures the network service with settings from MainConfigUtil and a
 * debug flag read from resources.
 */
package io.vallelin.locs.finder.network

import android.content.Context
import com.elritec.wheresmyandroid.R
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.networkmodule.network.NetworkSettings

class NetworkEntity constructor(context: Context) : IEntity {

    override fun get(): NetworkService = NetworkService.get()

    init {
        ContextProvider.initIfNeeded(context)
        ensureNetworkServiceInitialization(context)
    }

    companion object {
        /**
         * Synchronized, so the check and the call after it act as one step; a service that already
         * exists gets the new settings and debug flag through reinitialize.
         */
        @Synchronized
        fun ensureNetworkServiceInitialization(
            context: Context,
            networkSettings: NetworkSettings =
                    MainConfigUtil.provideNetworkSettings(context),
            networkDebug: Boolean = context.resources.getBoolean(R.bool.xm_network_debug)
        ) {
            if (NetworkService.isInitialized()) {
                NetworkService.get().reinitialize(networkSettings, networkDebug)
            } else {
                NetworkService.initializeIfNeeded(networkSettings, networkDebug)
            }
        }
    }
}

package io.vallelin.networkmodule.network

/**
 * The SDK's data network client, one per process; the SDK core creates it and renews its settings.
 * Its repositories (events, locations, beacons) join with the networkmodule part.
 */
class NetworkService private constructor(@Volatile var networkSettings: NetworkSettings, @Volatile var debug: Boolean) {

    @Synchronized
    fun reinitialize(networkSettings: NetworkSettings, debug: Boolean): NetworkService {
        this.networkSettings = networkSettings
        this.debug = debug
        return this
    }

    companion object {

        @Volatile
        var INSTANCE: NetworkService? = null
            private set

        fun isInitialized() = INSTANCE != null

        fun get(): NetworkService = INSTANCE ?: throw IllegalStateException("NetworkService is not initialized")

        @Synchronized
        fun getOrInitialize(networkSettings: NetworkSettings, debug: Boolean): NetworkService =
                INSTANCE ?: NetworkService(networkSettings, debug).also { INSTANCE = it }

        fun initializeIfNeeded(networkSettings: NetworkSettings, debug: Boolean) = getOrInitialize(networkSettings, debug)
    }
}

package io.vallelin.networkmodule.network

import io.vallelin.networkmodule.network.modules.EventsModule
import io.vallelin.networkmodule.network.modules.SharedModule
import io.vallelin.networkmodule.network.networking.event.EventsRepository
import io.vallelin.networkmodule.network.networking.event.EventsRepositoryImpl

/**
 * The SDK's data network client, one per process; the SDK core creates it and renews its settings.
 * Its repositories (events, locations, beacons) join with the networkmodule part.
 */
class NetworkService private constructor(@Volatile var networkSettings: NetworkSettings, @Volatile var debug: Boolean) {

    @Volatile
    private var eventsModule: EventsModule = EventsModule(SharedModule(networkSettings, debug))

    /** The metrics endpoint, under the current settings. */
    val eventsRepository: EventsRepository get() = EventsRepositoryImpl(eventsModule.api)

    @Synchronized
    fun reinitialize(networkSettings: NetworkSettings, debug: Boolean): NetworkService {
        this.networkSettings = networkSettings
        this.debug = debug
        eventsModule = EventsModule(SharedModule(networkSettings, debug))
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

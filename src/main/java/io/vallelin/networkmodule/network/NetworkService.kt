package io.vallelin.networkmodule.network

import io.vallelin.networkmodule.network.modules.EventsModule
import io.vallelin.networkmodule.network.modules.Ipv4Module
import io.vallelin.networkmodule.network.modules.SharedModule
import io.vallelin.networkmodule.network.networking.event.EventsRepository
import io.vallelin.networkmodule.network.networking.event.EventsRepositoryImpl
import io.vallelin.networkmodule.network.networking.ipv4.Ipv4Repository

/**
 * The SDK's data network client, one per process; the SDK core creates it and renews its settings.
 * Its repositories (events, locations, beacons) join with the networkmodule part.
 */
class NetworkService private constructor(@Volatile var networkSettings: NetworkSettings, @Volatile var debug: Boolean) {

    @Volatile
    private var sharedModule: SharedModule = SharedModule(networkSettings, debug)

    @Volatile
    private var eventsModule: EventsModule = EventsModule(sharedModule)

    @Volatile
    private var ipv4Module: Ipv4Module = Ipv4Module(sharedModule)

    /** The metrics endpoint, under the current settings. */
    val eventsRepository: EventsRepository get() = EventsRepositoryImpl(eventsModule.api)

    /** The public IPv4 check, cached in the settings' preferences. */
    val ipv4Repository: Ipv4Repository
        get() = Ipv4Repository(networkSettings.sharedPreferences, ipv4Module.api,
                sharedModule.provideMyInetAddressValidator(), networkSettings)

    @Synchronized
    fun reinitialize(networkSettings: NetworkSettings, debug: Boolean): NetworkService {
        this.networkSettings = networkSettings
        this.debug = debug
        sharedModule = SharedModule(networkSettings, debug)
        eventsModule = EventsModule(sharedModule)
        ipv4Module = Ipv4Module(sharedModule)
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

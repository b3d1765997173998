/*
 * Builds and holds the network layer's object graph from one set of network settings, shared
 * preferences and a debug flag. A single SharedModule is created on first use, and every per-area
 * module (beacons, events, IPv4, location, settings, signal frames) is built from it. Each
 * repository then wraps its module's api, so reading one repository creates only the chain it
 * needs. The companion keeps the most recently initialized instance for global access.
 */
package io.vallelin.networkmodule.network.modules

import android.annotation.SuppressLint
import io.vallelin.networkmodule.network.NetworkSettings
import io.vallelin.networkmodule.network.networking.beacon.BeaconRepository
import io.vallelin.networkmodule.network.networking.beacon.BeaconRepositoryImpl
import io.vallelin.networkmodule.network.networking.event.EventsRepository
import io.vallelin.networkmodule.network.networking.event.EventsRepositoryImpl
import io.vallelin.networkmodule.network.networking.ipv4.Ipv4Repository
import io.vallelin.networkmodule.network.networking.location.LocationRepository
import io.vallelin.networkmodule.network.networking.location.LocationRepositoryImpl
import io.vallelin.networkmodule.network.networking.setting.SettingRepository
import io.vallelin.networkmodule.network.networking.setting.SettingRepositoryImpl
import io.vallelin.networkmodule.network.networking.signalframe.SignalFrameRepository
import io.vallelin.utils.core.persistence.SharedPreferences

/**
 * As a data class, equality and copy use only the three constructor values; none of the lazily
 * built modules or repositories take part.
 */
internal data class LibraryModule(val networkSettings: NetworkSettings,
                                  val sharedPreferences: SharedPreferences,
                                  val debug: Boolean) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create just one
     * SharedModule per LibraryModule.
     */
    val sharedModule: SharedModule by lazy {
        SharedModule(networkSettings, debug)
    }

    val beaconsModule: BeaconsModule by lazy {
        BeaconsModule(sharedModule)
    }

    val eventsModule: EventsModule by lazy {
        EventsModule(sharedModule)
    }

    val ipv4Module: Ipv4Module by lazy {
        Ipv4Module(sharedModule)
    }

    val locationModule: LocationModule by lazy {
        LocationModule(sharedModule)
    }

    val settingsModule: SettingsModule by lazy {
        SettingsModule(sharedModule)
    }

    val signalFrameModule: SignalFrameModule by lazy {
        SignalFrameModule(sharedModule)
    }

    /**
     * The first read of a repository also builds its module and, through it, sharedModule.
     */
    val locationsRepository: LocationRepository by lazy {
        LocationRepositoryImpl(locationModule.api)
    }

    val eventsRepository: EventsRepository by lazy {
        EventsRepositoryImpl(eventsModule.api)
    }

    val settingRepository: SettingRepository by lazy {
        SettingRepositoryImpl(
                settingsModule.api,
                sharedPreferences,
                networkSettings)
    }

    val beaconRepository: BeaconRepository by lazy {
        BeaconRepositoryImpl(beaconsModule.api)
    }

    val wirelessRegistryRepository: SignalFrameRepository by lazy {
        SignalFrameRepository(signalFrameModule.api)
    }

    /**
     * Apart from the settings repository, only this repository also takes sharedPreferences and
     * networkSettings, plus an address validator drawn directly from sharedModule.
     */
    val ipv4Repository: Ipv4Repository by lazy {
        Ipv4Repository(
                sharedPreferences,
                ipv4Module.api,
                sharedModule.provideMyInetAddressValidator(),
                networkSettings)
    }


    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile internal var INSTANCE: LibraryModule? = null


        @JvmStatic
        @Synchronized
        fun initialize(networkSettings: NetworkSettings,
                       sharedPreferences: SharedPreferences,
                       debug: Boolean): LibraryModule {
            // Each call builds a fresh graph and replaces the previous INSTANCE, so modules
            // already created by the old one are not reused.
            val module = LibraryModule(networkSettings, sharedPreferences, debug)
            INSTANCE = module
            return module
        }

    }

}

/*
 * Builds the library's network object graph. A shared module carries the context, preferences,
 * settings and debug flag into each feature module, and each repository is put together from its
 * feature module's api objects plus shared helpers and preferences. Every property is lazy, so
 * nothing is constructed until it is first read; reading a repository pulls in its feature module,
 * which in turn pulls in the shared module. The companion's initialize creates a module and
 * publishes it in INSTANCE, which stays null until initialize has run.
 */
package io.vallelin.networkmodule.modules

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import io.vallelin.networkmodule.NetworkService
import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.networkmodule.network.beacon.BeaconRepository
import io.vallelin.networkmodule.network.beacon.BeaconsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.event.EventsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.event.EventsRepository
import io.vallelin.networkmodule.network.ipv4.Ipv4Repository
import io.vallelin.networkmodule.network.location.LocationsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.optant.OptantsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.optant.OptantsRepository
import io.vallelin.networkmodule.network.setting.SettingRepository
import io.vallelin.networkmodule.network.setting.SettingsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryRepository

/**
 * Networking base module. All internal network dependencies are injected through this class.
 *
 * **Note:** Each of its sub modules, dependencies and repositories are lazy-initialized through the usage of [by lazy].
 */
internal class LibraryModule(val context: Context,
                             val networkSettings: NetworkSettings,
                             val sharedPreferences: SharedPreferences,
                             val debug: Boolean = NetworkService.provideDebugValue(context)
                             ) {


    /**
     * Kotlin's default lazy mode is synchronized, so this is built at most once per LibraryModule,
     * and every feature module below receives that same SharedModule instance.
     */
    val sharedModule by lazy { SharedModule(context, sharedPreferences, networkSettings, debug) }

    val beaconsModule by lazy { BeaconsModule(context, sharedModule) }

    val eventsModule by lazy { EventsModule(context, sharedModule) }

    val ipv4Module by lazy { Ipv4Module(sharedModule) }

    val locationModule by lazy { LocationModule(context, sharedModule) }

    val optantModule by lazy { OptantModule(context, sharedModule) }

    val settingsModule by lazy { SettingsModule(context, sharedModule) }

    val wirelessRegistryModule by lazy { WirelessRegistryModule(context, sharedModule) }


    val locationsRepository: LocationsLegacyRepositoryImpl by lazy {
        LocationsLegacyRepositoryImpl(locationModule.api, locationModule.legacyApi)
    }


    val eventsRepository: EventsRepository by lazy {
        EventsLegacyRepositoryImpl(eventsModule.api, eventsModule.api)
    }

    val settingRepository: SettingRepository by lazy {
        // The repository is given the same sharedPreferences and networkSettings objects that the
        // constructor received, along with both settings api objects.
        SettingsLegacyRepositoryImpl(settingsModule.api,
                settingsModule.legacyApi,
                sharedPreferences,
                networkSettings)
    }

    val optantsRepository: OptantsRepository by lazy {
        // Reading encoderHelper and gson here also constructs sharedModule on first access, if no
        // other property has built it yet.
        OptantsLegacyRepositoryImpl(context,
                optantModule.api,
                optantModule.legacyApi,
                sharedPreferences,
                sharedModule.encoderHelper,
                sharedModule.gson,
                networkSettings)
    }

    val beaconRepository: BeaconRepository by lazy {
        BeaconsLegacyRepositoryImpl(beaconsModule.api, beaconsModule.legacyApi)
    }

    val wirelessRegistryRepository: WirelessRegistryRepository by lazy {
        WirelessRegistryRepository(wirelessRegistryModule.api)
    }

    val ipv4Repository: Ipv4Repository by lazy {
        // The validator is requested from sharedModule only once, when this repository is first
        // built.
        Ipv4Repository(sharedPreferences, ipv4Module.api, sharedModule.provideMyInetAddressValidator(),
                networkSettings)
    }

    companion object {

        /**
         * Holds the module from the latest initialize call. The lint suppression covers keeping a
         * Context in a static field, and Volatile makes the write in initialize visible to other
         * threads.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        internal var INSTANCE: LibraryModule? = null


        /**
         * Method for initializing [LibraryModule].
         *
         * @param context: [Context], provided by the app that is running the library.
         * @param networkSettings: [NetworkSettings], provided by the app that is running the library.
         * @param sharedPreferences: [SharedPreferences] used by the library.
         */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context,
                       networkSettings: NetworkSettings,
                       sharedPreferences: SharedPreferences,
                       debug: Boolean = NetworkService.provideDebugValue(context)
                       ): LibraryModule {

            // Each call builds a new module and replaces any earlier INSTANCE, so nothing built
            // lazily in the previous module carries over. Synchronized makes concurrent calls run
            // one at a time.
            val module = LibraryModule(context, networkSettings, sharedPreferences, debug)
            INSTANCE = module
            return module
        }

    }

}

/*
 * Builds the consent networking stack and keeps one instance of it as a process-wide singleton.
 * Each constructed service wires a shared module, a consent API module, a cached repository and a
 * ConsentHelper, then publishes itself in INSTANCE. Companion functions decide when a new instance
 * is built: initialize throws if one exists, getOrInitialize reuses it and forceInitialize always
 * replaces it. get and getOrNull read the singleton back. reinitialize rebuilds the same object's
 * repository and helper in place, so callers already holding the instance see the new settings.
 * The recommended UI cache lives on the repository and is reached through the current singleton.
 */
package io.vallelin.consent.network

import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.modules.ConsentModule
import io.vallelin.consent.network.modules.SharedModule
import io.vallelin.consent.network.repositories.ConsentRepositoryCached
import io.vallelin.consent.network.repositories.ConsentRepositoryContract
import io.vallelin.utils.core.geocoding.GeocoderAddress
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConsentNetworkService (
    @Volatile
    var networkSettings: ConsentNetworkSettings,
    @Volatile            var debug: Boolean,
    val fallbackGeocoderAddress: GeocoderAddress = GeocoderAddress()
) {



    /**
     * Runs init with the constructor values, so merely constructing a service replaces the
     * singleton, even before a companion function assigns INSTANCE again.
     */
    init {
        init(networkSettings, debug, fallbackGeocoderAddress)
    }


    /**
     * Locks on this instance rather than the companion, so a concurrent reinitialize on the same
     * object waits. The fallbackGeocoderAddress argument only reaches the helper, and the property
     * keeps its constructor value.
     */
    fun init(
        networkSettings: ConsentNetworkSettings,
        debug: Boolean,
        fallbackGeocoderAddress: GeocoderAddress){
        synchronized(this) {
            this.networkSettings = networkSettings
            this.debug = debug
            val sharedModule = SharedModule(networkSettings, debug)
            val serializer = sharedModule.serializer

            val consentModule = ConsentModule(sharedModule)
            val api = consentModule.api

            // Built before the helper because the helper takes the repository as its first
            // argument.
            consentRepository = ConsentRepositoryCached(
                retrofitConsentApi = api,
                networkSettings = networkSettings,
                serializer = serializer)

            // The helper receives the same serializer object that the repository got.
            consentHelper = ConsentHelper( consentRepository,
                this.networkSettings.providersContract,
                sharedModule.serializer,
                networkSettings.consentSharedPreferences,
                networkSettings.preventSubmitSameConsent,
                networkSettings.installationTime,
                networkSettings.useGeocoder,
                fallbackGeocoderAddress)
            // Published last, after both lateinit fields hold values.
            INSTANCE = this
        }
    }

    /**
     * The default is the address given at construction, since init never updates that property.
     */
    @Synchronized
    fun reinitialize(
        config: ConsentNetworkSettings,
        debug: Boolean,
        fallbackGeocoderAddress: GeocoderAddress = this.fallbackGeocoderAddress
    ) : ConsentNetworkService {
        init(
            config,
            debug,
            fallbackGeocoderAddress)
        return this
    }

    /**
     * Declared after the init block, but lateinit properties have no initializer, so declaration
     * order does not overwrite what init assigned.
     */
    lateinit var consentHelper: ConsentContract

    internal  lateinit var consentRepository: ConsentRepositoryContract

    companion object {



         @Synchronized
         fun getCachedRecommendedUiElementsOrNull() : RecommendedUiInfoResult?{
             // Returns null when no singleton exists; otherwise it returns the value cached on the
             // current singleton's repository.
             INSTANCE?.let{
                 it.consentRepository?.let{ repository ->
                    return repository.cachedRecommendedUiInfo
                 }
             }
             return null
         }

        @Synchronized
        fun setCachedRecommendedUiElementsOrNull(recommendedUiInfoResult: RecommendedUiInfoResult){
            // Does nothing if no singleton exists, so the value is dropped.
            INSTANCE?.let{
                it.consentRepository?.let{ repository ->
                    repository.cachedRecommendedUiInfo = recommendedUiInfoResult
                }
            }
        }




        @Synchronized
        fun forceInitialize(
            networkSettings: ConsentNetworkSettings,
            debug: Boolean,
            fallbackGeocoderAddress: GeocoderAddress = GeocoderAddress()
        ) : ConsentNetworkService{
            // Always builds a fresh stack. An earlier instance keeps working for whoever still
            // holds a reference to it.
            return ConsentNetworkService(networkSettings,debug, fallbackGeocoderAddress).also {
                INSTANCE = it
            }
        }


        @Synchronized
        fun getOrInitialize(
            networkSettings: ConsentNetworkSettings,
            debug: Boolean,
            fallbackGeocoderAddress: GeocoderAddress = GeocoderAddress()) : ConsentNetworkService{

            // An existing instance is returned as it is, and the passed settings and address are
            // ignored in that case.
            INSTANCE?.let {
                return it
            }
            return ConsentNetworkService(
                networkSettings,
                debug,
                fallbackGeocoderAddress).also {
                    INSTANCE = it
                }
        }

        private val mutex = Mutex()

        /** Reads of the singleton are guarded by [mutex]. */
        @Volatile
        var INSTANCE: ConsentNetworkService? = null
            get() {
                return runBlocking {
                    mutex.withLock {
                        field
                    }
                }
            }


        private const val CLIENT_NOT_INITIALIZED_PLEASE_CALL_NETWORK_SERVICE_INIT = "Client is not yet initialized. " +
                "Please call NetworkNetworkService.initialize(context,privacyNetworkSettings)"


        /**
         * Initializes the [ConsentNetworkService] singleton.
         *
         * @return [ConsentNetworkService] singleton
         * @throws [IllegalStateException] if you call initialize more than once.
         */
        @Synchronized
        @Throws(IllegalStateException::class)
        fun initialize(
            networkSettings: ConsentNetworkSettings,
            debug: Boolean
            ): ConsentNetworkService {
            // The check reads INSTANCE, so a service constructed directly also counts as
            // initialized here.
            if (isInitialized()) {
                throw IllegalStateException("Already initialized.")
            }
            // No fallback address is passed, so the default empty GeocoderAddress is used.
            return forceInitialize(
                networkSettings,
                debug,
            )
        }


        /**
         * Initializes the [ConsentNetworkService] if this has not yet been initialized.
         * See [initialize]
         *
         * @return [ConsentNetworkService] singleton
         */
        @Synchronized
        fun initializeIfNeeded(
            networkSettings: ConsentNetworkSettings,
            debug: Boolean,
            fallbackGeocoderAddress: GeocoderAddress = GeocoderAddress()
        ): ConsentNetworkService {
            return getOrInitialize(
                networkSettings,
                debug,
                fallbackGeocoderAddress
            )
        }


        @Synchronized
        fun isInitialized(): Boolean {
            // True as soon as any constructor has run init, whichever entry point was used.
            return INSTANCE != null
        }


        @Synchronized
        fun isNotInitialized(): Boolean {
            return !isInitialized()
        }


        /**
         * @return [ConsentNetworkService] singleton. Throws exception if not initialized.
         */
        @Synchronized
        fun get(): ConsentNetworkService {
            val privacyNetworkService =
                INSTANCE

            // Throws IllegalStateException with the constant message when no instance has been
            // published yet.
            privacyNetworkService ?: throw IllegalStateException(CLIENT_NOT_INITIALIZED_PLEASE_CALL_NETWORK_SERVICE_INIT)
            return privacyNetworkService
        }




        /**
         * @return [ConsentNetworkService] singleton or null if not initialized.
         */
        @Synchronized
        fun getOrNull(): ConsentNetworkService? {
            // Unlike get, this returns null instead of throwing when no instance exists.
            return INSTANCE
        }






    }
}

/*
 * Builds, once each on first access, the shared network configuration derived from
 * NetworkSettings. It provides a lenient Gson that accepts NaN and infinities, header maps
 * carrying the API key and an encoding flag, and a base BaseModuleSettingsImpl. Variant settings
 * are produced by copying that base object.
 */
package io.vallelin.networkmodule.network.modules

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettingsImpl
import io.vallelin.networkmodule.network.NetworkSettings
import io.vallelin.utils.core.inet.MyInetAddressValidator

class SharedModule(val networkSettings: NetworkSettings, val debug: Boolean) {

    val gson: Gson by lazy {
        GsonBuilder().setLenient().serializeSpecialFloatingPointValues().create()
    }

    val encodedMapHeader: Map<String, String> by lazy {
        mapOf("x-data-enc" to "true",
            "x-api-key" to networkSettings.apiKey)
    }

    /**
     * This map reads locationHeaderMap, which is declared below it; that works only because both
     * are lazy and are resolved on first access. The result is the two encoded headers plus
     * x-settings-version set to 2.0.
     */
    val settingsHeadersMap: Map<String, String> by lazy {
        locationHeaderMap + ("x-settings-version" to "2.0")
    }

    val locationHeaderMap: Map<String, String> by lazy {
        encodedMapHeader
    }

    val baseModuleSettingsImpl: BaseModuleSettingsImpl by lazy {

        BaseModuleSettingsImpl(
            "x-api-key",
            networkSettings.apiKey,
            networkSettings.interceptors,
            networkSettings.okHttpTimeouts,
            true,
            networkSettings.gzipInterceptor,
            gson,
            debug = debug,
            baseUrlContract = networkSettings,
            retrofitBaseUrl = networkSettings.provideRetrofitBuilderBaseUrl())
    }

    /**
     * Each variant copies baseModuleSettingsImpl, so it keeps the base API key, interceptors,
     * timeouts and debug flag, and changes only the named fields.
     */
    val ipv4BaseModuleSettingsImpl: BaseModuleSettingsImpl by lazy {
        baseModuleSettingsImpl
                .copy(
                        hasEncodedHeader = false,
                        retrofitBaseUrl = networkSettings.ipv4Url
                )
    }

    val settingsBaseModuleSettingsImpl: BaseModuleSettingsImpl by lazy {
        baseModuleSettingsImpl.copy(hasEncodedHeader = false)
    }

    /**
     * This variant builds its own Gson without setLenient and with HTML escaping disabled, instead
     * of reusing the shared gson.
     */
    val wirelessRegistryModuleSettingsImpl: BaseModuleSettingsImpl by lazy {
        baseModuleSettingsImpl
                .copy(hasEncodedHeader = true,
                        retrofitBaseUrl = networkSettings.sfUrl,
                        gson = GsonBuilder().serializeSpecialFloatingPointValues()
                                .disableHtmlEscaping().create())
    }

    fun provideMyInetAddressValidator(): MyInetAddressValidator {
        return MyInetAddressValidator.getInstance()
    }
}

/*
 * Builds, from one ConsentNetworkSettings and a debug flag, the networking pieces shared across
 * the consent layer: a Gson with the consent interface adapters registered, a serializer and
 * encoder built on it, headers for encoded requests, and base module settings. Each lazy value is
 * created on first access and reused, and gson feeds serializer, encoderHelper and
 * baseModuleSettingsImpl. The logging interceptors are built fresh on each call.
 */
package io.vallelin.consent.network.modules

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.utils.EncoderHelper
import io.vallelin.consent.network.utils.GsonSerializer
import io.vallelin.consent.network.utils.provideConsentInterfacesAdapterMap
import io.vallelin.consent.network.utils.registerTypeAdapterMap
import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettingsImpl
import io.vallelin.utils.core.serialization.Serializer
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class SharedModule(val consentNetworkSettings: ConsentNetworkSettings, val debug: Boolean) {

    /**
     * These four values are read from the settings once, when the module is constructed.
     */
    val gzipInterceptor: Interceptor = consentNetworkSettings.gzipInterceptor

    val interceptors: List<Interceptor> = consentNetworkSettings.interceptors

    val apiKey: String = consentNetworkSettings.apiKey

    val timeouts: OkHttpTimeouts = consentNetworkSettings.timeouts

    val gson: Gson by lazy {
        // Lenient parsing accepts loosely formed JSON, and NaN or Infinity can be written instead
        // of throwing.
        return@lazy GsonBuilder()
            .setLenient()
            .serializeSpecialFloatingPointValues()
            .registerTypeAdapterMap(provideConsentInterfacesAdapterMap())
            .create()
    }

    val serializer: Serializer by lazy {
        GsonSerializer(gson)
    }

    val encoderHelper: EncoderHelper by lazy {
        EncoderHelper(serializer)
    }

    val encodedMapHeader: Map<String, String> by lazy {

        // A LinkedHashMap keeps insertion order, so x-data-enc comes before x-api-key.
        val encodedMapHeader: MutableMap<String, String> = LinkedHashMap()
        encodedMapHeader["x-data-enc"] = java.lang.Boolean.TRUE.toString()
        encodedMapHeader["x-api-key"] = apiKey

        return@lazy encodedMapHeader
    }

    val baseModuleSettingsImpl: BaseModuleSettingsImpl by lazy {
        // Uses the same x-api-key header name and key as encodedMapHeader.
        BaseModuleSettingsImpl(
            "x-api-key",
            apiKey,
            interceptors,
            timeouts,
            true,
            gzipInterceptor,
            gson,
            debug,
            consentNetworkSettings.provideRetrofitBuilderBaseUrl(),
            consentNetworkSettings
        )
    }

    /**
     * When debug is false the level is NONE, so nothing is logged.
     */
    fun provideBodyInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    fun provideHeaderInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = if (debug) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
    }
}

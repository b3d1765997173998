package io.vallelin.consent.network

import io.vallelin.consent.network.contracts.ProvidersContract
import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import io.vallelin.consent.network.ConsentNetworkSettingsKt.TWENTY_SECONDS_MILLIS
import io.vallelin.networkmodule.network.networking.interceptors.GzipRequestInterceptor
import io.vallelin.networkmodule.core.modules.base.BaseUrlContract
import io.vallelin.utils.core.persistence.SharedPreferences
import okhttp3.Interceptor

/**
 * Network configuration for the consent API: base URLs, interceptors, timeouts
 * and call throttling settings.
 **/
data class ConsentNetworkSettings(
    val apiKey: String,
    override val baseUrlDomain: String,
    val stage: String,
    val legacyBaseUrl: String = "legacy-api.example",
    val gzipInterceptor: Interceptor = GzipRequestInterceptor(),
    val interceptors: List<Interceptor> = emptyList(),
    val readTimeoutMillis: Long = TWENTY_SECONDS_MILLIS,
    val writeTimeoutMillis: Long = TWENTY_SECONDS_MILLIS,
    val connectTimeoutMillis: Long = TWENTY_SECONDS_MILLIS,
    val providersContract: ProvidersContract,
    val preventSubmitSameConsent: Boolean,
    val minimumDurationSinceLastRecommendedUiElementsCallMillis: Long,
    val minimumDurationSinceLastUserConsentStatusesCallMillis: Long,
    val consentSharedPreferences: SharedPreferences,
    val installationTime: Long,
    val useGeocoder: Boolean
): BaseUrlContract {

    /**
     * Always false, so callers of this contract never switch to the legacy URL on their own.
     */
    override val legacyFallbackEnabled
        get() = false

    /**
     * Built once on first access from the three timeout values; copies made with different
     * timeouts get their own instance.
     */
    val timeouts by lazy {
        OkHttpTimeouts(
            readTimeoutMillis,
            writeTimeoutMillis,
            connectTimeoutMillis
        )
    }

    /**
     * Exact string comparison, so a domain differing only in case or with a scheme prefix does not
     * count as legacy.
     */
    override fun baseUrlDomainIsLegacy(): Boolean = baseUrlDomain == legacyBaseUrl

    /**
     * Builds the Retrofit base URL from [domain] and the configured [stage].
     */
    override fun provideRetrofitBuilderBaseUrl(domain: String): String {
        // A domain given with its scheme (a host on this machine) is used as it is.
        return if ("://" in domain) "$domain/$stage/" else "https://${ domain }/$stage/"
    }

    override fun provideRetrofitLegacyBaseUrl(): String {
        return provideRetrofitBuilderBaseUrl(legacyBaseUrl)
    }

}

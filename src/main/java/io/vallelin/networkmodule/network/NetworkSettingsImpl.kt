/*
 * Holds the network module's configuration and builds Retrofit base URLs by joining a domain with
 * the stage path segment, which is used either as the legacy check or as the URL base.
 */
package io.vallelin.networkmodule.network

import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import io.vallelin.utils.core.persistence.SharedPreferences
import io.vallelin.utils.core.setup.Utilities
import okhttp3.Interceptor

data class NetworkSettingsImpl(
  override val apiKey: String,
  override val sharedPreferences: SharedPreferences,
  override val sharedPrefsMainConfigKey: String,
  override var sharedPrefsGaidKey: String,
  override val daysRefreshEUCountries: Int,
  override val maxIpv4AgeMinutes: Int,
  override val okHttpTimeouts: OkHttpTimeouts,
  override val interceptors: List<Interceptor>,
  override val gzipInterceptor: Interceptor,
  override val stage: String,
  override val ipv4Url: String = "https://checkip.amazonaws.com",
  override val sfUrl: String = "https://api.metrics.example/observation/",
  override val utilities: Utilities,
  override val legacyFallbackEnabled: Boolean,
  override val baseUrlDomain: String,
  override val legacyBaseUrl: String = "gateway.api.example"
) : NetworkSettings {

  /**
   * Exact string comparison, so a domain that differs only by scheme or letter case counts as not
   * legacy.
   */
  override fun baseUrlDomainIsLegacy(): Boolean {
    return baseUrlDomain == legacyBaseUrl
  }

  override fun provideRetrofitBuilderBaseUrl(domain: String): String {
    return if ("://" in domain) "$domain/$stage/" else String.format("https://%1\$s/%2\$s/", domain, stage)
  }

  override fun provideRetrofitLegacyBaseUrl(): String = provideRetrofitBuilderBaseUrl(legacyBaseUrl)
}

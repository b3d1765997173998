package io.vallelin.networkmodule.network

import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import io.vallelin.networkmodule.core.modules.base.BaseUrlContract
import io.vallelin.utils.core.persistence.SharedPreferences
import io.vallelin.utils.core.setup.Utilities
import okhttp3.Interceptor

/** What the SDK's data network client is built from. */
interface NetworkSettings : BaseUrlContract {
    val apiKey: String
    val sharedPreferences: SharedPreferences
    val sharedPrefsMainConfigKey: String
    var sharedPrefsGaidKey: String
    val daysRefreshEUCountries: Int
    val maxIpv4AgeMinutes: Int
    val okHttpTimeouts: OkHttpTimeouts
    val interceptors: List<Interceptor>
    val gzipInterceptor: Interceptor
    val stage: String
    val ipv4Url: String
    val sfUrl: String
    val utilities: Utilities
    val legacyBaseUrl: String
}

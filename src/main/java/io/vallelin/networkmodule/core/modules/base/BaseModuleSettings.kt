package io.vallelin.networkmodule.core.modules.base

import com.google.gson.Gson
import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/** What a Retrofit module needs: headers, interceptors, timeouts, converter and base url. */
interface BaseModuleSettings {
    val apiKeyHeaderKey: String
    val apiKey: String
    val interceptors: List<Interceptor>
    val okHttpTimeouts: OkHttpTimeouts
    val addGzipRequestInterceptor: Boolean
    val gzipRequestInterceptor: Interceptor
    val gson: Gson?
    val debug: Boolean
    val retrofitBaseUrl: String
    val baseUrlContract: BaseUrlContract
    fun provideBodyInterceptor(): HttpLoggingInterceptor
    fun provideHeaderInterceptor(): HttpLoggingInterceptor
}

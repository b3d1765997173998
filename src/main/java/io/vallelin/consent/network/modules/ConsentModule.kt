package io.vallelin.consent.network.modules

import io.vallelin.consent.network.api.RetrofitConsentApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the consent Retrofit API from [sharedModule]: the x-data-enc and x-api-key headers,
 * gzip of request bodies, the configured timeouts and the base url.
 */
class ConsentModule(val sharedModule: SharedModule) {

    val okHttpClient: OkHttpClient by lazy {
        val settings = sharedModule.baseModuleSettingsImpl
        OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().apply {
                        sharedModule.encodedMapHeader.forEach { (name, value) -> header(name, value) }
                    }.build())
                }
                .apply { settings.interceptors.forEach { addInterceptor(it) } }
                .apply { if (settings.addGzipRequestInterceptor) addInterceptor(settings.gzipRequestInterceptor) }
                .addInterceptor(settings.provideHeaderInterceptor())
                .addInterceptor(settings.provideBodyInterceptor())
                .readTimeout(settings.okHttpTimeouts.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(settings.okHttpTimeouts.writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .connectTimeout(settings.okHttpTimeouts.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .build()
    }

    val api: RetrofitConsentApi by lazy {
        Retrofit.Builder()
                .baseUrl(sharedModule.baseModuleSettingsImpl.retrofitBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(sharedModule.gson))
                .build()
                .create(RetrofitConsentApi::class.java)
    }
}

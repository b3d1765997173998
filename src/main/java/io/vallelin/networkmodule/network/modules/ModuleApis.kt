package io.vallelin.networkmodule.network.modules

import com.google.gson.Gson
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettingsImpl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * A Retrofit [api] at [settings]' base url: each request carries [headers], then goes through the
 * settings' interceptors, the gzip interceptor (when the settings add it) and the logging interceptors.
 */
internal fun <API> SharedModule.createApi(
    api: Class<API>,
    settings: BaseModuleSettingsImpl,
    headers: Map<String, String> = if (settings.hasEncodedHeader) encodedMapHeader else emptyMap()
): API = createApi(api, settings, headers, settings.gson ?: gson)

/** The same for any module: [headers] on each request, [gson] to read and write the bodies. */
internal fun <API> createApi(api: Class<API>, settings: BaseModuleSettingsImpl, headers: Map<String, String>, gson: Gson): API {
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { headers.forEach { (name, value) -> header(name, value) } }.build())
        }
        .apply { settings.interceptors.forEach { addInterceptor(it) } }
        .apply { if (settings.addGzipRequestInterceptor) addInterceptor(settings.gzipRequestInterceptor) }
        .addInterceptor(settings.provideHeaderInterceptor())
        .addInterceptor(settings.provideBodyInterceptor())
        .readTimeout(settings.okHttpTimeouts.readTimeoutMillis, TimeUnit.MILLISECONDS)
        .writeTimeout(settings.okHttpTimeouts.writeTimeoutMillis, TimeUnit.MILLISECONDS)
        .connectTimeout(settings.okHttpTimeouts.connectTimeoutMillis, TimeUnit.MILLISECONDS)
        .build()
    return Retrofit.Builder()
        .baseUrl(settings.retrofitBaseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(api)
}

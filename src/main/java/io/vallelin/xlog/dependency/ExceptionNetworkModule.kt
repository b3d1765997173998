package io.vallelin.xlog.dependency

import android.content.Context

import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.network.exception.ExceptionApi
import io.vallelin.xlog.utils.OkHttpClientHelper

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the network pieces for sending exception logs, each built lazily on first access from the
 * base URL and settings in the given remote config.
 */
class ExceptionNetworkModule(private val context: Context,
                             private val remoteConfig: RemoteConfig) {


    /**
     * An implementation of [ExceptionApi] built from [exceptionRetrofitBuilder]
     * and [exceptionOkHttpClient]
     *
     * @return [ExceptionApi] api service implementation
     */
    val exceptionApi: ExceptionApi by lazy {
        // The shared builder is reused here, so calling client() on it also changes the builder
        // every other user of it gets.
        exceptionRetrofitBuilder.client(exceptionOkHttpClient)
                .build()
                .create(ExceptionApi::class.java)
    }


    /**
     * Builder instance of [Retrofit] used to build the exception api
     *
     * @see [exceptionApi]
     * @see [exceptionOkHttpClient]
     */
    val exceptionRetrofitBuilder: Retrofit.Builder by lazy {

        // The base URL is read only once, on first access; a later change to the remote config
        // does not reach this builder.
        Retrofit.Builder()
                .baseUrl(remoteConfig.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // Reactive
                .addConverterFactory(GsonConverterFactory.create()) // Json -> Object Conversion

    }


    /**
     * An implementation itself of [OkHttpClient] which is used
     * provides dependencies for okHttpClient
     *
     * @return [OkHttpClient] the client implementation
     */
    val exceptionOkHttpClient: OkHttpClient by lazy {
        // Both API key and gzip interceptor come from the config settings, so exception requests
        // use the exception API key.
        OkHttpClientHelper.buildOkHttpClient(
                provideHeaderInterceptor(context),
                provideBodyInterceptor(context),
                remoteConfig,
                gzipRequestInterceptor = listOf(remoteConfig.configSettings.gzipInterceptor),
                apiKey = remoteConfig.configSettings.exceptionApiKey)
    }
}

/*
 * Builds the Wireless Registry API client from an OkHttpClient and a Retrofit builder that are
 * kept apart from other bindings by the WirelessRegistry qualifier. The OkHttpClient stacks the
 * logging, gzip and data-usage interceptors, and the builder points at the registry URL with its
 * own Gson. The API provider joins the two, so the builder has no client until then.
 */
package io.vallelin.networkmodule.dagger.module

import android.content.Context

import com.google.gson.GsonBuilder

import io.vallelin.networkmodule.R
import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.WirelessRegistry
import io.vallelin.networkmodule.network.DataUsageInterceptor
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryApi
import io.vallelin.networkmodule.utils.GzipRequestInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WirelessRegistryModule {

    @WirelessRegistry
    fun provideWirelessOkHttpClient(@Header headerLoggingInterceptor: HttpLoggingInterceptor,
                                    @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                                    dataUsageInterceptor: DataUsageInterceptor,
                                    gzipRequestInterceptor: GzipRequestInterceptor): OkHttpClient {
        // Application interceptors run in the order added: body logging, then gzip, then data
        // usage. The header logger is a network interceptor, so it runs after all of them.
        return OkHttpClient.Builder()
                .addInterceptor(bodyLoggingInterceptor)
                .addNetworkInterceptor(headerLoggingInterceptor)
                .addInterceptor(gzipRequestInterceptor)
                .addInterceptor(dataUsageInterceptor)
                .build()
    }

    @WirelessRegistry
    fun provideWirelessRegistryRetrofitBuilder(context: Context): Retrofit.Builder {
        // Unlike the Gson in AppModule, this one is not lenient and has HTML escaping turned off,
        // so characters such as < and = are written unescaped.
        val gson = GsonBuilder().serializeSpecialFloatingPointValues()
                .disableHtmlEscaping()
                .create()

        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.x_nm_wr_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create(gson))
    }

    fun provideWirelessRegistryApi(@WirelessRegistry retrofitBuilder: Retrofit.Builder,
                                   @WirelessRegistry okHttpClient: OkHttpClient): WirelessRegistryApi {

        // Setting the client before build replaces Retrofit's default client, so requests pass
        // through the interceptors configured above.
        return retrofitBuilder
                .client(okHttpClient)
                .build()
                .create(WirelessRegistryApi::class.java)
    }
}

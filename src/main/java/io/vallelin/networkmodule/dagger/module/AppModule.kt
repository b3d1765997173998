/*
 * Supplies the shared networking dependencies: the app context, a lenient Gson, a scheduler
 * provider, logging and gzip interceptors, header maps and a Retrofit builder. The API key, the
 * location header map and the settings header map form a chain: the key is read from manifest
 * meta-data, then wrapped into the location map, and that map is then extended into the settings
 * map. The Retrofit builder takes its base URL from the stage in the main config, so the config's
 * android section must be set before it is requested. No HTTP client is attached to that builder
 * here.
 */
package io.vallelin.networkmodule.dagger.module

import android.content.Context
import android.content.pm.PackageManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.vallelin.common.utils.getGoogleAdvertisingId
import io.vallelin.networkmodule.R
import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.Location
import io.vallelin.networkmodule.dagger.annotation.Setting
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider
import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider
import io.vallelin.networkmodule.scheduler.SchedulerProvider
import io.vallelin.networkmodule.utils.GzipRequestInterceptor

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @constructor Module class that provides objects and instances used throughout the application.
 */
class AppModule(private val context: Context,
                private val apiKey: String = "") {

    fun provideContext(): Context = context

    /**
     * setLenient lets parsing accept loosely formed JSON, and serializeSpecialFloatingPointValues
     * lets NaN and Infinity be written instead of throwing.
     */
    fun provideGson(): Gson = GsonBuilder().setLenient()
            .serializeSpecialFloatingPointValues().create()

    fun provideBaseScheduleProvider(): BaseSchedulerProvider = SchedulerProvider()

    @Location
    fun provideApiKeyString(context: Context): String {
        // Stays empty when the package lookup throws NameNotFoundException, so the constructor
        // apiKey is not used in that case.
        var key = ""
        try {
            with(context.applicationContext) {
                val bundle = packageManager.getApplicationInfo(context.packageName,
                        PackageManager.GET_META_DATA).metaData
                // The manifest meta-data value wins; the constructor apiKey is used only when the
                // bundle is missing or lacks that entry.
                key = bundle?.getString("io.xmode.ApiKey", apiKey) ?: apiKey
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return key
    }

    /**
     * Location map used for location API calls and updates.
     */
    @Location
    fun provideHeaderMap(@Location apiKey: String): Map<String, String> = mapOf("x-data-enc" to "true",
            "x-api-key" to apiKey)

    /**
     * Settings map used with settings api calls only.
     */
    @Setting
    fun provideSettingHeaders(@Location keyMap: Map<String, String>): Map<String, String> {
        // Adding a pair builds a new map, so the location map keeps its two entries and this one
        // has three: x-data-enc, x-api-key and x-settings-version.
        return keyMap + ("x-settings-version" to "2.0")
    }

    @Header
    fun provideHeaderInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // At Level NONE the interceptor stays in the chain but logs nothing.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        return httpLoggingInterceptor
    }

    @Body
    fun provideBodyInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        return httpLoggingInterceptor
    }

    fun provideGzipInterceptor(): GzipRequestInterceptor = GzipRequestInterceptor()

    fun provideGaid(context: Context): String {
        // An empty string stands in when no advertising id is returned.
        return getGoogleAdvertisingId(context) ?: ""
    }

    fun provideRetrofitBuilder(mainConfigProvider: MainConfigProvider): Retrofit.Builder {
        val config = mainConfigProvider.mainConfig
        val android = config.android
        // The !! throws if the config has no android section; stage fills the format argument of
        // the URL string resource.
        val stage = android!!.stage
        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.x_nm_url_with_stage, stage))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create())
    }

}

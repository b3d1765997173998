/*
 * Gathers the environment values and services the SDK reads into one object of provider functions,
 * so callers invoke a lambda for the current value or client instead of calling Android or Java
 * APIs directly. The companion's standard() builds the production wiring. One OkHttp client is
 * shared by the sync and async REST clients, and one single-thread executor runs background work.
 * Two loggers are captured once and handed back by their lambdas on every call. Because every
 * member is a function, copy() can replace any single dependency and keep the rest. isInitialized
 * reports whether two shared references have been set.
 */
package com.elnezo.cuebiqsdk

import android.os.Build
import com.elnezo.cuebiqsdk.api.generic.AsyncRestClient
import com.elnezo.cuebiqsdk.api.generic.AsyncRestClientStandard
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.api.generic.SyncRestClient
import com.elnezo.cuebiqsdk.api.generic.SyncRestClientStandard
import com.elnezo.cuebiqsdk.kotlinfeat.extension.millisToSeconds
import com.elnezo.cuebiqsdk.kotlinfeat.extension.toBase64
import com.elnezo.cuebiqsdk.parsing.JacksonParser
import com.elnezo.cuebiqsdk.parsing.JsonParser
import com.elnezo.cuebiqsdk.utils.GzipRequestInterceptor
import com.elnezo.cuebiqsdk.utils.HttpLoggingInterceptor
import com.elnezo.cuebiqsdk.utils.logger.INTERNAL_LOG_LEVEL
import com.elnezo.cuebiqsdk.utils.logger.LogLevel
import com.elnezo.cuebiqsdk.utils.logger.Logger
import com.elnezo.cuebiqsdk.utils.logger.internalLogger
import com.elnezo.cuebiqsdk.utils.logger.publisherLogger
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import kotlin.random.Random

/**
 * Each property is a provider function, so values such as locale, timezone and date are read again
 * on each call rather than frozen at construction. isAtLeastAPI21 is the only var, so it alone can
 * be reassigned after construction.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class Global internal constructor(
    val locale: () -> Locale,
    val osVersion: () -> Int,
    val elnezoSDKVersion: () -> String,
    val elnezoSDKURLNameVersion: () -> String,
    val timezone: () -> String?,
    val timezoneOffset: () -> Long,
    val phoneManufacturer: () -> String,
    val phoneBrand: () -> String,
    val phoneModel: () -> String,
    val phoneProductName: () -> String,
    val defaultHeaders: () -> Set<HttpHeader>,
    val apiBaseUrl: () -> URL,
    val syncRestClient: () -> SyncRestClient,
    val asyncRestClient: () -> AsyncRestClient,
    val jsonParser: () -> JsonParser,
    val toBase64: (String) -> String,
    val date: () -> Date,
    val randomNumberBetween: (start: Int, end: Int) -> Int,
    val executeOperation: (() -> Unit) -> Unit, // this interface is implemented with executorService.submit(), in order to execute
    // operation on a different thread from the current one
    var isAtLeastAPI21: () -> Boolean, // settable so it can be overridden when needed
    val publisherLogger : () -> Logger,
    val internalLogger : () -> Logger
) {

    companion object {
        /**
         * Each call creates its own executor, HTTP client and loggers, so instances from separate
         * calls share none of them.
         */
        fun standard(): Global {
            // The single worker thread runs submitted operations one at a time in submission
            // order, so two executeOperation calls never overlap.
            val executorService = Executors.newSingleThreadExecutor()

            // Interceptors run in the order they are added, so each request passes through the
            // gzip interceptor before the logging interceptor sees it.
            val clientWithGZipInterceptor = OkHttpClient.Builder()
                .run {
                    addInterceptor(GzipRequestInterceptor())
                    // Any internal log level other than NONE logs full request and response
                    // bodies, while NONE turns HTTP logging off.
                    addInterceptor(HttpLoggingInterceptor().setLevel(
                        when (INTERNAL_LOG_LEVEL) {
                            LogLevel.NONE -> HttpLoggingInterceptor.Level.NONE
                            else -> HttpLoggingInterceptor.Level.BODY
                        }
                    ))
                    build()
                }


            // Both REST clients receive the same OkHttp instance with the same interceptors, so
            // switching the client here changes both.
            val standardSyncRestClient = SyncRestClientStandard(clientWithGZipInterceptor)
            val standardAsyncRestClient = AsyncRestClientStandard(clientWithGZipInterceptor)

            val debugLogger = internalLogger("SDK-debug")

            val infoErrorWarnLogger = publisherLogger("GeoSDK")

            // rawOffset leaves out daylight saving, so the offset stays the same all year.
            // randomNumberBetween excludes its end, so (0, 3) gives 0, 1 or 2, and it throws when
            // start is not below end.
            return Global(
                locale = { Locale.getDefault() },
                osVersion = { Build.VERSION.SDK_INT },
                elnezoSDKVersion = { "7.0.14" },
                elnezoSDKURLNameVersion = { "70014" },
                timezone = { TimeZone.getDefault()?.id },
                timezoneOffset = { millisToSeconds(TimeZone.getDefault().rawOffset) },
                phoneManufacturer = { Build.MANUFACTURER },
                phoneBrand = { Build.BRAND },
                phoneModel = { Build.MODEL },
                phoneProductName = { Build.PRODUCT },
                defaultHeaders = { setOf(HttpHeader.Accept(StandardMediaType.APPLICATION_JSON),
                                         HttpHeader.ContentType(StandardMediaType.APPLICATION_JSON)) },
                apiBaseUrl = { URL("https://collector.example") },
                syncRestClient = {standardSyncRestClient },
                asyncRestClient = {standardAsyncRestClient },
                jsonParser = { JacksonParser.jsonParser },
                toBase64 = { it.toBase64() },
                date = { Date() },
                randomNumberBetween = { start,unInclusiveEnd -> Random.nextInt(start,unInclusiveEnd) },
                executeOperation = { executorService.submit { it.invoke() } },
                isAtLeastAPI21 = { true },
                publisherLogger = { infoErrorWarnLogger },
                internalLogger = { debugLogger },
            )

        }

        /**
         * Returns true only when both current references hold a non-null value, and false if
         * either one is empty.
         */
        internal fun isInitialized(): Boolean = arCurrentContextual.get() != null && arCurrentInjected.get() != null
    }
}

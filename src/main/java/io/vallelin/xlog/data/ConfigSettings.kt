package io.vallelin.xlog.data

import okhttp3.Interceptor

/**
 * Settings of the SDK's own error logging, made from the config's log section.
 */
data class ConfigSettings(
        val setRxJavaErrorHandler: Boolean,
        val gzipInterceptor: Interceptor?,
        val exceptionApiKey: String,
        val crashPackages: List<String> = listOf("io.vallelin"),
        val saveCaught: Boolean = false,
        val saveUncaught: Boolean = false,
        val saveCaughtMinPriority: Int = 7,
        val suppressedPackages: List<String> = emptyList()
)

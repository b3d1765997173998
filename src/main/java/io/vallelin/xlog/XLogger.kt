package io.vallelin.xlog

import android.content.Context
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository

/**
 * The SDK's error logger: one per process, made by [initializeIfNeeded] and renewed with new settings by [reInitialize].
 */
class XLogger private constructor(var configSettings: ConfigSettings) {

    var logRepository: LogRepository? = LogRepository(configSettings)
        private set

    fun reInitialize(context: Context, configSettings: ConfigSettings) {
        this.configSettings = configSettings
        logRepository = LogRepository(configSettings, logRepository?.exceptionDao ?: io.vallelin.xlog.data.ExceptionDao())
    }

    companion object {

        @Volatile
        private var instance: XLogger? = null

        val isInitialized: Boolean get() = instance != null

        fun isNotInitialized() = !isInitialized

        @Synchronized
        fun initializeIfNeeded(context: Context, configSettings: ConfigSettings): XLogger =
                instance ?: XLogger(configSettings).also { instance = it }

        fun get(): XLogger = instance ?: throw IllegalStateException("XLogger is not initialized")

        fun getOrNull(): XLogger? = instance

        val orNull: XLogger?
            @JvmName("orNullValue") get() = instance
    }
}

package io.vallelin.xlog

import android.content.Context
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.persistence.XLogDb

/**
 * The SDK's error logger: one per process, made by [initializeIfNeeded] and renewed with new settings by [reInitialize].
 */
class XLogger private constructor(var configSettings: ConfigSettings, context: Context) {

    /**
     * Every repository gets the single process-wide dao from XLogDb, so stored logs survive
     * reInitialize.
     */
    var logRepository: LogRepository? = LogRepository(configSettings, XLogDb.instance(context).exceptionLogDao())
        private set

    fun reInitialize(context: Context, configSettings: ConfigSettings) {
        this.configSettings = configSettings
        logRepository = LogRepository(configSettings, XLogDb.instance(context).exceptionLogDao())
    }

    companion object {

        @Volatile
        private var instance: XLogger? = null

        val isInitialized: Boolean get() = instance != null

        fun isNotInitialized() = !isInitialized

        /**
         * An existing instance is returned unchanged, with its old settings; reInitialize is what
         * applies new ones.
         */
        @Synchronized
        fun initializeIfNeeded(context: Context, configSettings: ConfigSettings): XLogger =
                instance ?: XLogger(configSettings, context).also { instance = it }

        /**
         * Throws until initializeIfNeeded has run; getOrNull and orNull return null instead.
         */
        fun get(): XLogger = instance ?: throw IllegalStateException("XLogger is not initialized")

        fun getOrNull(): XLogger? = instance

        /**
         * Named orNullValue for Java, so its getter does not clash with getOrNull().
         */
        val orNull: XLogger?
            @JvmName("orNullValue") get() = instance
    }
}

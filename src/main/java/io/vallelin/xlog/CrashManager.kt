package io.vallelin.xlog

import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository

/**
 * Stores the SDK's own uncaught errors, then hands every crash on to the handler that was there before.
 */
object CrashManager {

    @Volatile
    var handler: Thread.UncaughtExceptionHandler? = null
        private set

    @Synchronized
    fun ensureInitialization(configSettings: ConfigSettings, logRepository: LogRepository?) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Ours is already installed. Returning keeps it from wrapping itself, and the first
        // settings and repository stay in use.
        if (current != null && current === handler) return
        handler = Thread.UncaughtExceptionHandler { thread, throwable ->
            val repository = logRepository ?: XLogger.getOrNull()?.logRepository
            if (configSettings.saveUncaught && repository != null && repository.isFromCrashPackages(throwable)) {
                // runCatching keeps a failing store from stopping the crash on its way to the
                // previous handler.
                runCatching { repository.exceptionDao.incrementAndInsert(repository.mapToExceptionLog(throwable, true, false, 7)) }
            }
            // Null when no handler was set before.
            current?.uncaughtException(thread, throwable)
        }
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}

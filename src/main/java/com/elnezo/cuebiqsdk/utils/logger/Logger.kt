package com.elnezo.cuebiqsdk.utils.logger

import android.content.Context
import android.util.Log

/**
 * The order is the verbosity: the ordinal runs from NONE, lowest, to DEBUG, highest.
 */
enum class LogLevel { NONE, ERROR, WARN, INFO, DEBUG }

/** How much the SDK writes to its own (internal) log. */
val INTERNAL_LOG_LEVEL: LogLevel = LogLevel.NONE

/** How much the SDK writes for the publisher (the hosting app). */
val PUBLISHER_LOG_LEVEL: LogLevel = LogLevel.INFO

interface Logger {
    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String, throwable: Throwable?)
}

/** Writes to android.util.Log under the tag, dropping what is finer than the level. */
private class LevelLogger(private val tag: String, private val level: () -> LogLevel) : Logger {
    /**
     * At INFO (ordinal 3), DEBUG (4) is dropped and WARN (2) passes. NONE drops everything, ERROR
     * included.
     */
    private fun allows(l: LogLevel) = level() != LogLevel.NONE && l.ordinal <= level().ordinal
    override fun debug(message: String) { if (allows(LogLevel.DEBUG)) Log.d(tag, message) }
    override fun info(message: String) { if (allows(LogLevel.INFO)) Log.i(tag, message) }
    override fun warn(message: String) { if (allows(LogLevel.WARN)) Log.w(tag, message) }
    override fun error(message: String, throwable: Throwable?) { if (allows(LogLevel.ERROR)) Log.e(tag, message, throwable) }
}

/**
 * The lambda reads the level on every call, not once when the logger is made.
 */
fun internalLogger(tag: String): Logger = LevelLogger(tag) { INTERNAL_LOG_LEVEL }

fun publisherLogger(tag: String): Logger = LevelLogger(tag) { PUBLISHER_LOG_LEVEL }

/** Log kept for beta testing of the SDK inside a host app. */
interface TestLogger {
    fun logInfo(message: String)
    fun logRelevantError(message: String, throwable: Throwable? = null)
}

/**
 * Test-mode log: written only when the host app is debuggable, under the tag "SDK-test".
 */
class TestModeLogger(context: Context) : TestLogger {
    /**
     * Read once, at construction, from the host app's debuggable flag.
     */
    private val enabled = (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override fun logInfo(message: String) {
        if (enabled) Log.i("SDK-test", message)
    }

    override fun logRelevantError(message: String, throwable: Throwable?) {
        if (enabled) Log.e("SDK-test", message, throwable)
    }
}

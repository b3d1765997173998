package io.vallelin.utils.logging

import android.util.Log

/**
 * The SDK's logger: every level goes to logcat under one tag.
 * [xLog], [getXLog] and [XLog.Forest] are the same logger under the names the callers use.
 */
object XLog {

    /**
     * Every level logs under this one tag.
     */
    const val TAG = "ValleLin"

    /** The Timber-style name some callers use. */
    val Forest: XLog get() = this

    /**
     * The throwable is logged as its stack trace text; Log.getStackTraceString gives an empty
     * string for an UnknownHostException chain.
     */
    fun log(priority: Int, throwable: Throwable) { Log.println(priority, TAG, Log.getStackTraceString(throwable)) }

    fun log(priority: Int, message: String) { Log.println(priority, TAG, message) }

    fun v(message: String) = log(Log.VERBOSE, message)
    fun v(throwable: Throwable) = log(Log.VERBOSE, throwable)
    fun d(message: String) = log(Log.DEBUG, message)
    fun d(throwable: Throwable) = log(Log.DEBUG, throwable)
    fun i(message: String) = log(Log.INFO, message)
    fun i(throwable: Throwable) = log(Log.INFO, throwable)
    fun w(message: String) = log(Log.WARN, message)
    fun w(throwable: Throwable) = log(Log.WARN, throwable)
    fun e(message: String) = log(Log.ERROR, message)
    fun e(throwable: Throwable) = log(Log.ERROR, throwable)
    /**
     * A null throwable adds an empty string, so the message ends with a bare newline.
     */
    fun w(message: String, throwable: Throwable?) = log(Log.WARN, "$message\n${Log.getStackTraceString(throwable)}")
    fun e(message: String, throwable: Throwable?) = log(Log.ERROR, "$message\n${Log.getStackTraceString(throwable)}")
}

/**
 * Java callers see this as a static xLog() on the file's facade class.
 */
@get:JvmName("xLog")
val xLog: XLog get() = XLog

fun getXLog(): XLog = XLog

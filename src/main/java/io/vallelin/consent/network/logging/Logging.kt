package io.vallelin.consent.network.logging

import io.vallelin.utils.logging.XLog

/**
 * Java callers see a static xLog(); getXLog returns the same object.
 */
@get:JvmName("xLog")
val xLog: XLog get() = XLog

fun getXLog(): XLog = XLog

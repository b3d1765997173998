package io.vallelin.utils.core.logging

import io.vallelin.utils.logging.XLog

/** The name the tracking and network parts log under: the SDK's logger. */
val javaLog: XLog get() = XLog

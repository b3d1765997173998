package io.vallelin.networkmodule.core.logging

import io.vallelin.utils.logging.XLog

/** The logger of the network part: the SDK's logger. */
fun getJavaLog(): XLog = XLog

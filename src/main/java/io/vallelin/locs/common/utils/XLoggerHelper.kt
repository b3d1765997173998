/*
 * Makes sure the shared XLogger is set up with the given settings, which default to
 * MainConfigUtil's, and returns it.
 */
package io.vallelin.locs.common.utils

import android.content.Context

import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ConfigSettings

object XLoggerHelper {

    fun ensureInitialization(
        context: Context,
        xLoggerSettings: ConfigSettings = MainConfigUtil.provideXLoggerSettings(context)
    ): XLogger {
        // Holding this lock makes the check and the following init or re-init one step; the inner
        // blocks re-enter the same lock.
        synchronized(this) {
            if (XLogger.isNotInitialized()) {
                synchronized(this) {
                    XLogger.initializeIfNeeded(
                        context,
                        xLoggerSettings
                    )
                }
            } else
                synchronized(this) {
                    // Once initialized, every call re-applies the passed settings instead of
                    // keeping the first ones.
                    XLogger.get().reInitialize(
                        context,
                        xLoggerSettings
                    )
                }

            return XLogger.get()
        }
    }
}

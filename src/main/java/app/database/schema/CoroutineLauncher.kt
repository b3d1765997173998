/*
 * Starts background coroutines on GlobalScope. Each coroutine gets a default LowBatteryJob from
 * LowBatteryJobProvider and then either runs the low-battery monitor with defaults or checks the
 * enabled flag. The returned Jobs belong to no lifecycle, so only the caller can cancel them.
 */
package app.database.schema

import android.content.Context
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts background jobs on [GlobalScope] that run the default [LowBatteryJob].
 */
object CoroutineLauncher {

    /**
     * Re-read on every access, so each launched coroutine asks the provider again instead of
     * sharing one instance.
     */
    private val defaultHandler: LowBatteryJob
        get() = LowBatteryJobProvider.defaultJob()

    @JvmStatic
    fun launch(
        context: Context,
        batteryLevel: Int,
        keyList: List<*>
    ): Job {
        // Delegates without a listener, so the monitor receives a null listener.
        return launchWithHandler(context, batteryLevel, keyList)
    }

    @JvmStatic
    fun launchWithHandler(
        context: Context,
        batteryLevel: Int,
        keyList: List<*>,
        handler: JobListener? = null
    ): Job {
        return GlobalScope.launch {
            LowBatteryJobDefaults.monitorLowBatteryWithDefaults(
                handler = defaultHandler,
                context = context,
                batteryLevel = batteryLevel,
                keyList = keyList,
                listener = handler
            )
        }
    }

    @JvmStatic
    fun launchWithFlag(
        context: Context,
        flag: Boolean
    ): Job {
        return GlobalScope.launch {
            val handler = defaultHandler
            handler.checkEnabled(context, flag)
        }
    }
}

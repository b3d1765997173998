package io.vallelin.tracking.events.trackers.power

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.PowerEventType

/**
 * The power state from the system's sticky battery broadcast, which holds the current state only:
 * the timestamp is not looked back to. Without that broadcast both answers are UNKNOWN.
 */
class PowerBatteryHelper(context: Context) : PowerBatteryHelperContract {

    private val appContext = context.applicationContext

    private fun batteryStatus(): Intent? =
        runCatching { appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) }.getOrNull()

    override fun queryPowerEventType(timestamp: Long): PowerEventType =
        when (batteryStatus()?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
            null, -1 -> PowerEventType.UNKNOWN
            0 -> PowerEventType.DISCONNECTED
            else -> PowerEventType.CONNECTED
        }

    override fun queryBatteryEventType(timestamp: Long): BatteryEventType =
        when (batteryStatus()?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL -> BatteryEventType.CHARGING
            BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING -> BatteryEventType.DISCHARGING
            else -> BatteryEventType.UNKNOWN
        }
}

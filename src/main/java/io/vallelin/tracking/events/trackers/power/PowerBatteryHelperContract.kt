package io.vallelin.tracking.events.trackers.power

import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.PowerEventType

/** Answers whether the device was plugged in and charging at a time. */
interface PowerBatteryHelperContract {
    fun queryPowerEventType(timestamp: Long): PowerEventType
    fun queryBatteryEventType(timestamp: Long): BatteryEventType
}

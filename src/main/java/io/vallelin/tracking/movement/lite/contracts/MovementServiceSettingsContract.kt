package io.vallelin.tracking.movement.lite.contracts

import io.vallelin.tracking.events.trackers.power.PowerBatteryHelperContract
import io.vallelin.tracking.movement.lite.MovementLocationListener
import io.vallelin.tracking.movement.lite.helpers.LocationEventMovementHelper

interface MovementServiceSettingsContract {

    fun disabled(): Boolean = !enabled

    val enabled: Boolean

    val activeLocReqPriority: Int

    val activeLocReqExpDurationMillis: Long

    val batteryEventMinutesAgo: Int

    val enableActiveLocationEventTracker: Boolean

    val locationMovementHelperConfig: LocationEventMovementHelper.Config

    val movementLocationListeners: List<MovementLocationListener>

    val powerBatteryHelper: PowerBatteryHelperContract
}

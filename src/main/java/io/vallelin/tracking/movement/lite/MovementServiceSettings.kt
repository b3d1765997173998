package io.vallelin.tracking.movement.lite

import io.vallelin.tracking.events.trackers.power.PowerBatteryHelperContract
import io.vallelin.tracking.movement.lite.contracts.MovementServiceSettingsContract
import io.vallelin.tracking.movement.lite.helpers.LocationEventMovementHelper

/** What the movement service runs from (the SDK's movement config). */
data class MovementServiceSettings(
    override val enabled: Boolean,
    override val activeLocReqPriority: Int,
    override val activeLocReqExpDurationMillis: Long,
    override val batteryEventMinutesAgo: Int,
    override val enableActiveLocationEventTracker: Boolean,
    override val locationMovementHelperConfig: LocationEventMovementHelper.Config,
    override val movementLocationListeners: List<MovementLocationListener> = emptyList(),
    override val powerBatteryHelper: PowerBatteryHelperContract
) : MovementServiceSettingsContract

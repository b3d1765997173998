package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.tracking.movement.lite.collection.MovementCollectorKt
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog
import java.util.concurrent.TimeUnit

/**
 * A drive has begun: plugged in or charging (within the settings' battery look-back) goes on with active
 * location updates, otherwise with passive ones.
 */
class InVehicleState : BaseInVehicleState() {

    @Synchronized override fun onEnter(owner: FsmOwnerContract) {
        xLog.i("onEnter: " + javaClass.simpleName)
        val settings = MovementCollectorKt.asMovementCollector(owner)?.settings ?: return
        val since = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(settings.batteryEventMinutesAgo.toLong())
        val charging = settings.powerBatteryHelper.queryPowerEventType(since) == PowerEventType.CONNECTED ||
            settings.powerBatteryHelper.queryBatteryEventType(since) == BatteryEventType.CHARGING
        owner.fsm.transition(if (charging) InVehicleActiveState() else InVehiclePassiveState())
    }

    override fun onEvent(owner: FsmOwnerContract, event: Any) {
        xLog.i(javaClass.simpleName + " - onEvent: " + event)
        if (event is MovementType && event != MovementType.IN_VEHICLE) owner.fsm.transition(NotInVehicleState())
    }

    override fun onExit(owner: FsmOwnerContract) {
        xLog.i("onExit: " + javaClass.simpleName)
    }
}

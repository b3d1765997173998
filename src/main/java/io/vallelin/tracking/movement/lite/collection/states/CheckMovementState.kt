package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.movement.lite.collection.MovementCollectorKt
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

/** Decides from the stored locations (speed, acceleration) whether a drive is going on. */
class CheckMovementState : BaseMovementState() {

    @Synchronized override fun onEnter(owner: FsmOwnerContract) {
        xLog.i("onEnter: " + javaClass.simpleName)
        val inVehicle = MovementCollectorKt.asMovementCollector(owner)?.movementHelper?.isInProgress(MovementType.IN_VEHICLE) == true
        owner.fsm.transition(if (inVehicle) InVehicleState() else NotInVehicleState())
    }

    override fun onEvent(owner: FsmOwnerContract, event: Any) {
        xLog.i(javaClass.simpleName + " - onEvent: " + event)
    }

    override fun onExit(owner: FsmOwnerContract) {
        xLog.i("onExit: " + javaClass.simpleName)
    }
}

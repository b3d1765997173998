package io.vallelin.tracking.movement.lite.collection.states

import io.vallelin.tracking.movement.lite.collection.MovementCollectorKt
import io.vallelin.utils.core.fsm.FsmOwnerContract

/** A state in a vehicle: it may switch the collector's active location updates on or off. */
abstract class BaseInVehicleState : BaseMovementState() {

    fun startTrackingActiveLocationUpdates(owner: FsmOwnerContract) {
        MovementCollectorKt.asMovementCollector(owner)?.startActiveLocationUpdates()
    }

    fun stopTrackingActiveLocationUpdates(owner: FsmOwnerContract) {
        MovementCollectorKt.asMovementCollector(owner)?.stopActiveLocationUpdates()
    }
}

/*
 * Resting FSM state outside a vehicle. Entry and exit only log, and the state leaves only when an
 * IN_VEHICLE movement event arrives, which moves it to InVehicleState.
 */
package io.vallelin.tracking.movement.lite.collection.states;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.MovementType;
import io.vallelin.utils.core.fsm.FsmOwnerContract;
import io.vallelin.utils.logging.XLogKt;

public final class NotInVehicleState extends BaseMovementState {
    @Override
    public synchronized void onEnter(FsmOwnerContract owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        XLogKt.getXLog().i("onEnter: " + this.getClass().getSimpleName());
    }

    @Override
    public synchronized void onEvent(FsmOwnerContract owner, Object event) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(event, "event");
        XLogKt.getXLog().i(this.getClass().getSimpleName() + " - onEvent: " + event);
        // An identity check works because MovementType constants are enum singletons. Any other
        // event, including other movement types or power and battery events, is logged and
        // ignored.
        if (event == MovementType.IN_VEHICLE) {
            owner.getFsm().transition(new InVehicleState());
        }

    }

    @Override
    public synchronized void onExit(FsmOwnerContract owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        XLogKt.getXLog().i("onExit: " + this.getClass().getSimpleName());
    }
}

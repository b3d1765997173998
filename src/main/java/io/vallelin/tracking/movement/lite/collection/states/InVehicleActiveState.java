/*
 * In-vehicle FSM state that reacts to power, battery and movement events. Entering starts active
 * location tracking through the inherited helper, and exiting stops it, so those updates are tied
 * to this state being current. A power disconnection or battery discharge moves to
 * InVehiclePassiveState, and any movement type other than IN_VEHICLE moves to NotInVehicleState.
 * Each transition builds a fresh state instance.
 */
package io.vallelin.tracking.movement.lite.collection.states;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.BatteryEventType;
import io.vallelin.tracking.core.events.models.types.MovementType;
import io.vallelin.tracking.core.events.models.types.PowerEventType;
import io.vallelin.utils.core.fsm.FsmOwnerContract;
import io.vallelin.utils.logging.XLogKt;

public final class InVehicleActiveState extends BaseInVehicleState {
    @Override
    public synchronized void onEnter(FsmOwnerContract owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        XLogKt.getXLog().i("onEnter: " + this.getClass().getSimpleName());
        this.startTrackingActiveLocationUpdates(owner);
    }

    @Override
    public synchronized void onEvent(FsmOwnerContract owner, Object event) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(event, "event");
        XLogKt.getXLog().i(this.getClass().getSimpleName() + " - onEvent: " + event);
        // Routes the untyped event to the private overload for its enum type; events of any other
        // type are logged above and otherwise ignored.
        if (event instanceof PowerEventType) {
            this.onEvent(owner, (PowerEventType)event);
        } else if (event instanceof MovementType) {
            this.onEvent(owner, (MovementType)event);
        } else if (event instanceof BatteryEventType) {
            this.onEvent(owner, (BatteryEventType)event);
        }

    }

    @Override
    public synchronized void onExit(FsmOwnerContract owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        XLogKt.getXLog().i("onExit: " + this.getClass().getSimpleName());
        this.stopTrackingActiveLocationUpdates(owner);
    }

    /**
     * Only DISCONNECTED changes state; CONNECTED keeps active tracking running.
     */
    private final synchronized void onEvent(FsmOwnerContract owner, PowerEventType event) {
        switch (event) {
            case DISCONNECTED:
                owner.getFsm().transition(new InVehiclePassiveState());
                break;
            case CONNECTED:
            default:
        }

    }

    /**
     * IN_VEHICLE keeps the current state; every other movement type leaves the in-vehicle states.
     */
    private final synchronized void onEvent(FsmOwnerContract owner, MovementType event) {
        switch (event) {
            case IN_VEHICLE:
                break;
            default:
                owner.getFsm().transition(new NotInVehicleState());
        }

    }

    /**
     * DISCHARGING drops to passive tracking, the same as the power-disconnected case; CHARGING is
     * ignored.
     */
    private final synchronized void onEvent(FsmOwnerContract owner, BatteryEventType event) {
        switch (event) {
            case DISCHARGING:
                owner.getFsm().transition(new InVehiclePassiveState());
                break;
            case CHARGING:
            default:
        }

    }
}

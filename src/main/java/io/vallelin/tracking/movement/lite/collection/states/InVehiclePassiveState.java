/*
 * Counterpart of InVehicleActiveState for an in-vehicle period without active location updates.
 * Entering stops them, and exiting leaves tracking untouched, so the next state decides whether to
 * start them again. A CONNECTED power event or a CHARGING battery event returns to
 * InVehicleActiveState, whose onEnter restarts active updates. Any movement type other than
 * IN_VEHICLE goes to NotInVehicleState.
 */
package io.vallelin.tracking.movement.lite.collection.states;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.BatteryEventType;
import io.vallelin.tracking.core.events.models.types.MovementType;
import io.vallelin.tracking.core.events.models.types.PowerEventType;
import io.vallelin.utils.core.fsm.FsmOwnerContract;
import io.vallelin.utils.logging.XLogKt;

public final class InVehiclePassiveState extends BaseInVehicleState {
    @Override
    public synchronized void onEnter(FsmOwnerContract owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        XLogKt.getXLog().i("onEnter: " + this.getClass().getSimpleName());
        // Calls stop on entry whatever the previous state was.
        this.stopTrackingActiveLocationUpdates(owner);
    }

    @Override
    public synchronized void onEvent(FsmOwnerContract owner, Object event) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(event, "event");
        XLogKt.getXLog().i(this.getClass().getSimpleName() + " - onEvent: " + event);
        // Same dispatch as the active state: only the three event enums are handled.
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
    }

    /**
     * CONNECTED is the only power event that promotes the state back to active tracking.
     */
    private final synchronized void onEvent(FsmOwnerContract owner, PowerEventType event) {
        switch (event) {
            case CONNECTED:
                owner.getFsm().transition(new InVehicleActiveState());
                break;
            case DISCONNECTED:
            default:
        }

    }

    private final synchronized void onEvent(FsmOwnerContract owner, MovementType event) {
        switch (event) {
            case IN_VEHICLE:
                break;
            default:
                owner.getFsm().transition(new NotInVehicleState());
        }

    }

    /**
     * CHARGING promotes to active tracking just as CONNECTED does; DISCHARGING keeps the passive
     * state.
     */
    private final synchronized void onEvent(FsmOwnerContract owner, BatteryEventType event) {
        switch (event) {
            case CHARGING:
                owner.getFsm().transition(new InVehicleActiveState());
                break;
            case DISCHARGING:
            default:
        }

    }
}

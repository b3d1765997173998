/*
 * Narrows an FSM owner to a MovementCollector, returning null instead of throwing a
 * ClassCastException when the owner is some other FsmOwnerContract implementation.
 */
package io.vallelin.tracking.movement.lite.collection;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.utils.core.fsm.FsmOwnerContract;

public final class MovementCollectorKt {
    public static final MovementCollector asMovementCollector(FsmOwnerContract owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        MovementCollector collector;
        if (owner instanceof MovementCollector) {
            collector = (MovementCollector)owner;
        } else {
            collector = null;
        }

        return collector;
    }
}

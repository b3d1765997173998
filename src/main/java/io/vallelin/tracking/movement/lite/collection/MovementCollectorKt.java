package io.vallelin.tracking.movement.lite.collection;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.utils.core.fsm.FsmOwnerContract;

public final class MovementCollectorKt {
    /**
     * Safe cast that returns null when the owner is not a MovementCollector, instead of throwing.
     */
    public static final MovementCollector asMovementCollector(FsmOwnerContract $this$asMovementCollector) {
        Intrinsics.checkNotNullParameter((Object)$this$asMovementCollector, "$this$asMovementCollector");
        MovementCollector collector;
        if ($this$asMovementCollector instanceof MovementCollector) {
            collector = (MovementCollector)$this$asMovementCollector;
        } else {
            collector = null;
        }

        return collector;
    }
}

/*
 * Wraps an upstream flow so that each collection sends its items through a new OwnerFlow tied to
 * the downstream collector and the owning CellInfoRequest.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CellInfoRequestFlow implements Flow {

    public final Flow upstream;

    public final CellInfoRequest owner;

    public CellInfoRequestFlow(Flow upstream, CellInfoRequest owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        OwnerFlow flow = new OwnerFlow(
                collector,
                owner);
        // Returns the suspension marker untouched when upstream suspends, otherwise Unit.
        Object s = this.upstream.collect(flow, continuation);
        if (s == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return s;
        } else {
            return Unit.INSTANCE;
        }
    }
}

/*
 * Wraps an upstream flow so that each collection passes its items through a fresh
 * ThrottledFlowFilter bound to the downstream collector and the owning CellInfoPollSource.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CellInfoFilterFlow implements Flow {

    public final Flow upstream;
    public final CellInfoPollSource owner;
    public CellInfoFilterFlow(Flow upstream, CellInfoPollSource owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        ThrottledFlowFilter flow = new ThrottledFlowFilter(
                collector, owner);
        // The suspension marker is passed up unchanged so the caller resumes later; any other
        // result completes with Unit.
        Object s = upstream.collect(flow, continuation);
        if (s == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return s;
        } else {
            return Unit.INSTANCE;
        }
    }
}

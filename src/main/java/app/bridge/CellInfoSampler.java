/*
 * Wraps an upstream flow so that every collection sends its items through a new FilteredFlow built
 * from the downstream collector, the SampleSource and the timeout given here.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CellInfoSampler implements Flow {

    public final Flow upstream;

    public final SampleSource sampler;

    /**
     * Passed unchanged into each FilteredFlow; this class does not interpret it.
     */
    public final long timeoutMillis;

    public CellInfoSampler(
            Flow upstream,
            SampleSource sampler,
            long timeoutMillis) {
        this.upstream = upstream;
        this.sampler = sampler;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {

        FilteredFlow flow = new FilteredFlow(
                collector,
                sampler,
                timeoutMillis);
        Object s = this.upstream.collect(
        flow, continuation);
        // The suspension marker goes back to the caller as it is; an upstream that completes
        // yields Unit.
        if (s == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return s;
        } else {
            return Unit.INSTANCE;
        }
    }
}

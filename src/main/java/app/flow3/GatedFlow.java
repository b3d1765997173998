/*
 * Wraps an upstream flow so that collection runs through a GatedCollector tied to a PollingSource;
 * PollingSource.enabledFlow builds one. Collection is delegated once to the upstream.
 */
package app.flow3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.f_2;
import kotlinx.coroutines.flow.g_2;

/** Collects the upstream flow through a collector bound to the owning source. */
public final class GatedFlow implements f_2 {
    public final f_2 upstream;
    public final PollingSource owner;

    public GatedFlow(f_2 upstream, PollingSource owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    @Override
    public Object b(g_2 collector, Continuation completion) {
        Object collect = this.upstream.b(new GatedCollector(collector, this.owner), completion);
        // A COROUTINE_SUSPENDED result is passed on so the caller resumes later; any other result
        // means collection finished, reported as Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}

/*
 * Wraps an upstream flow so that every collection routes its items through a new
 * SettingsSaveCollector forwarding to the downstream collector; CellInfoStaticSource uses it
 * around its change flow.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CellInfoMapFlow implements Flow {

    public final Flow upstream;

    public CellInfoMapFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector collector, Continuation continuation) {
        SettingsSaveCollector inner = new SettingsSaveCollector(collector);
        // Returns the suspension marker when upstream suspends, and Unit once it completes.
        Object s = upstream.collect(inner, continuation);
        if (s == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return s;
        } else {
            return Unit.INSTANCE;
        }
    }
}

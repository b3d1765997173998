/*
 * Supplies two cell-info flows to the timed-flow code, each offered only when its interval passes
 * Intervals.isValid and otherwise empty. The periodic flow comes from TimedFlows with a ListLoader
 * bound to this source. The other listens for cell-info updates through a coroutine picked by
 * platform and permission, and is always wrapped in CellInfoFilterFlow, so its items pass the
 * throttling filter with this source as owner.
 */
package app.bridge;

import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.cellular.CellInfoProvider;
import app.cellular.RegisterCallbackCoroutine;
import app.cellular.StartListeningCoroutine;
import app.flow.TimedFlows;
import app.flow.TimedSource;
import app.time.Intervals;

public final class CellInfoPollSource implements TimedSource {

    public final long timeoutMillis;

    public final long responseTimeoutMillis;

    public final CellInfoProvider settings;

    /**
     * Starts at 0 and is shared through the public field; this class never reads or updates it
     * after construction.
     */
    public final AtomicLong lastEmit;

    public CellInfoPollSource(long timeoutMillis, long responseTimeoutMillis, CellInfoProvider settings) {
        this.timeoutMillis = timeoutMillis;
        this.responseTimeoutMillis = responseTimeoutMillis;
        this.settings = settings;
        this.lastEmit = new AtomicLong(0L);
    }

    @Override // app.flow.TimedSource
    public long getIntervalMillis() {
        return timeoutMillis;
    }

    @Override // app.flow.TimedSource
    public Flow getFlow() {
        // Keyed on responseTimeoutMillis, not on the interval; an invalid value yields a flow that
        // completes without items.
        if (Intervals.isValid(responseTimeoutMillis)) {
            return createTimedFlow();
        }
        return FlowKt.emptyFlow();
    }

    @Override // app.flow.TimedSource
    public long getTimeoutMillis() {
        return responseTimeoutMillis;
    }

    @Override // app.flow.TimedSource
    public Flow getTimeoutFlow() {
        if (Intervals.isValid(timeoutMillis)) {
            return createCellInfoFlow();
        }
        return FlowKt.emptyFlow();
    }

    public final Flow createCellInfoFlow() {
        Flow flowSource = null;
        CellInfoProvider provider = settings;
        // Each provider lambda must return a non-null Boolean, since its result is cast and
        // unboxed.
        boolean isNotEmpty = ((Boolean) provider.diffLogCondition.invoke()).booleanValue();

        if (isNotEmpty) {
            // When the platform check is true, listening also needs permissionCheck; without
            // permission the source is empty rather than falling back to StartListeningCoroutine.
            if (((Boolean) provider.isAndroidS.invoke()).booleanValue()) {
                if (((Boolean) provider.permissionCheck.invoke()).booleanValue()) {
                    flowSource = FlowKt.b(new RegisterCallbackCoroutine(provider, null));
                } else {
                    flowSource = FlowKt.emptyFlow();
                }
            } else {
                flowSource = FlowKt.b(new StartListeningCoroutine(provider, null));
            }
        } else {
            flowSource = FlowKt.emptyFlow();
        }


        return new CellInfoFilterFlow(flowSource, this);
    }

    public final Flow createTimedFlow() {
        return TimedFlows.createTimedFlow(responseTimeoutMillis, new ListLoader(this, null));
    }
}

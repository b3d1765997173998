/*
 * Works like the other timed cell-info sources but keeps no extra state. The periodic flow is
 * built by TimedFlows around a StateReader. The change flow, active only while diffLogCondition is
 * true, is a ChangeFlow over the holder's refreshIfNeeded wrapped in CellInfoMapFlow. Each flow is
 * offered only when its own interval passes Intervals.isValid, otherwise an empty flow.
 */
package app.bridge;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.flow.TimedFlows;
import app.flow.TimedSource;
import app.settings.ChangeFlow;
import app.settings.SettingsHolder;
import app.time.Intervals;

public final class CellInfoStaticSource implements TimedSource {

    public final long timeoutMillis;

    public final long responseTimeoutMillis;

    public final SettingsHolder settings;

    public CellInfoStaticSource(long timeoutMillis, long responseTimeoutMillis, SettingsHolder settings) {
        this.timeoutMillis = timeoutMillis;
        this.responseTimeoutMillis = responseTimeoutMillis;
        this.settings = settings;
    }

    @Override // app.flow.TimedSource
    public long getIntervalMillis() {
        return this.timeoutMillis;
    }

    @Override
    public Flow getFlow() {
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
        SettingsHolder holder = this.settings;
        Flow flowSource = null;

            // Evaluated when the flow is built; the lambda must return a non-null Boolean, and a
            // false result gives an empty upstream that CellInfoMapFlow still wraps.
            if (((Boolean) holder.diffLogCondition.invoke()).booleanValue()) {
            flowSource = new ChangeFlow(holder.refreshIfNeeded);
            } else {
            flowSource = FlowKt.emptyFlow();
            }


        return new CellInfoMapFlow(flowSource);
    }

    public final Flow createTimedFlow() {
        return TimedFlows.createTimedFlow(responseTimeoutMillis, new StateReader(this, null));
    }
}

/*
 * Provides a periodic flow built by TimedFlows around a CheckLambda, and a refresh flow that runs
 * only while the holder's diffLogCondition is true. Each is returned only when its interval passes
 * Intervals.isValid, otherwise an empty flow. The refresh flow is always wrapped in
 * CellInfoRequestFlow, which hands its items to an OwnerFlow holding this request.
 */
package app.bridge;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.flow.TimedFlows;
import app.flow.TimedSource;
import app.settings.RefreshFlow;
import app.settings.SettingsHolder;
import app.time.Intervals;

public final class CellInfoRequest implements TimedSource {
    public final long timeoutMillis;

    public final long responseTimeoutMillis;

    public final SettingsHolder settings;

    /**
     * Starts false; no method of this class reads or sets it.
     */
    public final AtomicBoolean stopped;

    public CellInfoRequest(long timeoutMillis, long responseTimeoutMillis, SettingsHolder settings) {
        this.timeoutMillis = timeoutMillis;
        this.responseTimeoutMillis = responseTimeoutMillis;
        this.settings = settings;
        this.stopped = new AtomicBoolean();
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

    @Override
    public long getTimeoutMillis() {
        return responseTimeoutMillis;
    }

    @Override
    public Flow getTimeoutFlow() {
        if (Intervals.isValid(timeoutMillis)) {
            return createCellInfoFlow();
        }
        return FlowKt.emptyFlow();
    }

    public final Flow createCellInfoFlow() {
        SettingsHolder holder = settings;
        Flow flowSource = null;

            // Checked once when the flow is built, not for each item, so a condition that changes
            // later needs a new flow; the lambda must return a non-null Boolean.
            if (((Boolean) holder.diffLogCondition.invoke()).booleanValue()) {
                flowSource = new RefreshFlow(holder.refreshIfNeeded);
            } else {
                flowSource = FlowKt.emptyFlow();
            }


        return new CellInfoRequestFlow(flowSource, this);
    }

    public final Flow createTimedFlow() {
        return TimedFlows.createTimedFlow(responseTimeoutMillis, new CheckLambda(this));
    }
}

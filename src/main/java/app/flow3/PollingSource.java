/*
 * Supplies two flows to a TimedSource consumer: a polling flow timed by pollMs, and a settings
 * flow gated by the holder's enabledCheck. Each flow is built only when Intervals.isEnabled
 * accepts its interval; otherwise h_2.j() is returned. getIntervalMillis reports limitMs while
 * getFlow tests pollMs, and getTimeoutMillis reports pollMs while getTimeoutFlow tests limitMs.
 */
package app.flow3;

import app.flow.TimedFlows;
import app.flow.TimedSource;
import app.settings.SettingsFlow;
import app.settings.SettingsHolder;
import app.time.Intervals;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.flow.f_2;
import kotlinx.coroutines.flow.h_2;

public final class PollingSource implements TimedSource {
    public final long limitMs;
    public final long pollMs;
    public final SettingsHolder source;
    public final AtomicBoolean started = new AtomicBoolean(false);

    public PollingSource(long nowMs, long pollMs, SettingsHolder source) {
        // The constructor's nowMs is stored as limitMs, which getIntervalMillis returns and which
        // decides whether getTimeoutFlow builds enabledFlow.
        this.limitMs = nowMs;
        this.pollMs = pollMs;
        this.source = source;
    }

    @Override
    public long getIntervalMillis() {
        return this.limitMs;
    }

    @Override
    public f_2 getFlow() {
        if (Intervals.isEnabled(this.pollMs)) {
            return this.pollingFlow();
        } else {
            return h_2.j();
        }
    }

    @Override
    public long getTimeoutMillis() {
        return this.pollMs;
    }

    @Override
    public f_2 getTimeoutFlow() {
        if (Intervals.isEnabled(this.limitMs)) {
            return this.enabledFlow();
        } else {
            return h_2.j();
        }
    }

    public f_2 enabledFlow() {
        // Only observe the settings state while the holder reports it as enabled.
        final SettingsHolder source = this.source;
        final f_2 base;
        // enabledCheck is read once, when the flow is built; a later change only takes effect
        // through a new call to enabledFlow.
        if ((Boolean) source.enabledCheck.invoke()) {
            base = new SettingsFlow(source.state);
        } else {
            base = h_2.j();
        }
        return new GatedFlow(base, this);
    }

    public f_2 pollingFlow() {
        return TimedFlows.createTimedFlow(pollMs, new PollingAction(this, null));
    }
}

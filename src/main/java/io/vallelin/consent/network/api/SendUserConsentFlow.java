package io.vallelin.consent.network.api;

import i.t;
import i.w.d_2;

import kotlinx.coroutines.v2.a;
import kotlinx.coroutines.v2.b;

/**
 * Adapts a flow of Responses into a flow of Unit.
 */
public final class SendUserConsentFlow implements a<t> {
    final a upstream;

    public SendUserConsentFlow(a upstream) {
        this.upstream = upstream;
    }

    public Object collect(b collector, d_2 continuation) {
        Object result = this.upstream.collect(new SendUserConsentFlowCollector(collector, this), continuation);
        Object suspended = i.w.j.b.a();
        // Propagates suspension from the upstream collect; otherwise completion is reported as
        // Unit.
        return result == suspended ? result : t.a;
    }
}

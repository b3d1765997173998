package io.vallelin.consent.network.api;

import i.t;
import i.w.d_2;

import kotlinx.coroutines.v2.b;

import retrofit2.Response;

/**
 * Drops each upstream Response and forwards Unit to the downstream collector.
 */
public final class SendUserConsentFlowCollector implements b {
    final b downstream;
    final SendUserConsentFlow flow;

    public SendUserConsentFlowCollector(b downstream, SendUserConsentFlow flow) {
        this.downstream = downstream;
        this.flow = flow;
    }

    public Object emit(Object value, d_2 continuation) {
        Response response = (Response)value;
        b collector = this.downstream;
        Object result = collector.emit(t.a, continuation);
        Object suspended = i.w.j.b.a();
        // The coroutine suspension marker must be passed through unchanged so the caller resumes
        // correctly; anything else becomes Unit.
        return result == suspended ? result : t.a;
    }
}

/*
 * Sits between an upstream flow and the real collector and replaces each emitted value with Unit.
 */
package io.vallelin.consent.network.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;


public final class SendUserConsentFlowCollector implements FlowCollector {
    final FlowCollector downstream;
    final SendUserConsentFlow flow;

    public SendUserConsentFlowCollector(FlowCollector downstream, SendUserConsentFlow flow) {
        this.downstream = downstream;
        this.flow = flow;
    }

    public Object emit(Object value, Continuation continuation) {
        // The cast throws ClassCastException if the upstream emits anything other than an okhttp
        // ResponseBody; the body's content is not read.
        okhttp3.ResponseBody response = (okhttp3.ResponseBody) value;
        FlowCollector collector = this.downstream;
        Object result = collector.emit(Unit.INSTANCE, continuation);
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A suspension marker from downstream is passed back unchanged, and a completed emit
        // yields Unit.
        return result == suspended ? result : Unit.INSTANCE;
    }
}

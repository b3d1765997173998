/*
 * Maps every value of an upstream Flow to Unit by collecting the upstream through a
 * SendUserConsentFlowCollector that wraps the real collector.
 */
package io.vallelin.consent.network.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Adapts Flow flow of Responses into Flow flow of Unit.
 */
public final class SendUserConsentFlow implements Flow<Unit> {
    final Flow upstream;

    public SendUserConsentFlow(Flow upstream) {
        this.upstream = upstream;
    }

    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new SendUserConsentFlowCollector(collector, this), continuation);
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If collection suspended, the COROUTINE_SUSPENDED marker is passed back so the caller
        // suspends; otherwise collection has finished and Unit is returned.
        return result == suspended ? result : Unit.INSTANCE;
    }
}

/*
 * Sends a list of event bodies through the primary EventsApi via the inherited sendEvent. It hands
 * that result to ObservableHelperKt.doLegacyFallback, along with two schedulers, the current
 * helper contract and a LegacySendEvent function that can issue the same request through a second
 * EventsApi. The primary request is built at once, while the legacy one is built only when that
 * function's invoke runs. The helper contract is the only field that can change after
 * construction.
 */
package io.vallelin.networkmodule.network.event;

import f.a.f0.a;
import f.a.l;
import f.a.t;

import h.a0.d.g_2;
import h.a0.d.j;
import h.a0.d.k;

import io.vallelin.networkmodule.data.EventResponse;
import io.vallelin.networkmodule.utils.ObservableHelperContract;
import io.vallelin.networkmodule.utils.ObservableHelperKt;

import java.util.List;

/**
 * Facilitates interaction with the *requests component of SDK Events*, falling back to the legacy API
 * through {@link ObservableHelperKt#doLegacyFallback}.
 *
 */
public final class EventsLegacyRepositoryImpl extends EventsRepositoryImpl {

    private final EventsApi legacyEventsApi;
    private final t observeOnScheduler;
    private final t subscribeOnScheduler;

    /**
     * Volatile so a contract set through setObservableHelperContract on one thread is seen by
     * sendEvent on another; each sendEvent call reads it once, so a later set affects only later
     * calls.
     */
    private volatile ObservableHelperContract observableHelperContract;


    public EventsLegacyRepositoryImpl(EventsApi eventsApi, final EventsApi legacyEventsApi,
              t observeOnScheduler, t subscribeOnScheduler,
              ObservableHelperContract observableHelperContract) {
        super(eventsApi);

        // Only the schedulers go through j.b; legacyEventsApi and the contract may be null, and
        // LegacySendEvent copes with a null legacy API.
        j.b(observeOnScheduler,  "observeOnScheduler");
        j.b(subscribeOnScheduler, "subscribeOnScheduler");

        this.legacyEventsApi = legacyEventsApi;
        this.observeOnScheduler = observeOnScheduler;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observableHelperContract = observableHelperContract;
    }

    // Set bits in defaultsMask replace the schedulers with Schedulers.newThread() and the contract with null.
    public EventsLegacyRepositoryImpl(EventsApi eventsApi, EventsApi legacyEventsApi,
              t observeOnScheduler, t subscribeOnScheduler,
              ObservableHelperContract observableHelperContract, int defaultsMask, g_2 marker) {
        // Example: defaultsMask 12 has bits 4 and 8 set, so both schedulers become a.c() and the
        // given contract is kept; other bits are ignored.
        this(eventsApi, legacyEventsApi,
                (defaultsMask & 4) != 0 ? a.c() : observeOnScheduler,
                (defaultsMask & 8) != 0 ? a.c() : subscribeOnScheduler,
                (defaultsMask & 0x10) != 0 ? null : observableHelperContract);
    }

    @Override
    public l<EventResponse> sendEvent(final List<EventBody> eventBodyList) {
        j.b(eventBodyList, "events");

        // super.sendEvent runs first, so the primary request object exists before doLegacyFallback
        // receives it; the same list is captured in LegacySendEvent for the legacy call.
        return ObservableHelperKt.doLegacyFallback(super.sendEvent(eventBodyList), observeOnScheduler,
            subscribeOnScheduler, observableHelperContract, new LegacySendEvent(eventBodyList));
    }

    /**
     * For wrapping the logic responsible for getting the legacy emission associated with submitting the events
     */
    final class LegacySendEvent extends k<l<EventResponse>> implements h.a0.c.l<l<EventResponse>,
            l<EventResponse>>  {

        final List<EventBody> eventBodyList;

        LegacySendEvent(List<EventBody> eventBodyList) {
            super(1);
            this.eventBodyList = eventBodyList;
        }

        @Override
        public final l<EventResponse> invoke(l<EventResponse> it) {
            j.b(it, "it");

            // The argument it is not used beyond the j.b check; when no legacy API was supplied,
            // invoke returns null instead of an l.
            l<EventResponse> legacyObservable = null;
            if (getLegacyEventsApi() != null) {
                legacyObservable = getLegacyEventsApi().sendEvent(eventBodyList);
            }
            return legacyObservable;
        }
    }

    public final EventsApi getLegacyEventsApi() {
        return legacyEventsApi;
    }

    public final t getObserveOnScheduler() {
        return observeOnScheduler;
    }

    public final t getSubscribeOnScheduler() {
        return subscribeOnScheduler;
    }

    public final ObservableHelperContract getObservableHelperContract() {
        return observableHelperContract;
    }

    public final void setObservableHelperContract(final ObservableHelperContract observableHelperContract) {
        this.observableHelperContract = observableHelperContract;
    }
}

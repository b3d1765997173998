/*
 * Implements EventsRepository by forwarding each event list unchanged to an injected EventsApi.
 * Kotlin's parameter checks throw on a null api at construction and on a null list per call.
 */
package io.vallelin.networkmodule.network.networking.event;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.networkmodule.data.EventResponse;

import java.util.List;

public class EventsRepositoryImpl implements EventsRepository {

    private final EventsApi eventsApi;

    public EventsRepositoryImpl(EventsApi eventsApi) {
        Intrinsics.checkNotNullParameter(eventsApi, "eventsApi");
        this.eventsApi = eventsApi;
    }

    @Override
    public Observable<EventResponse> sendEvent(List<EventBody> events) {
        Intrinsics.checkNotNullParameter(events, "events");
        // An empty list passes the check and is sent as it is.
        return eventsApi.sendEvent(events);
    }

}

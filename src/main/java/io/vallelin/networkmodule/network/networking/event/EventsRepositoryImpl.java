package io.vallelin.networkmodule.network.networking.event;

import g.a.l;

import i.z.d.m;

import io.vallelin.networkmodule.network.data.EventResponse;

import java.util.List;

/**
 * Forwards to EventsApi after a null check on the list; it does no batching or filtering.
 */
public class EventsRepositoryImpl implements EventsRepository {

    private final EventsApi eventsApi;

    public EventsRepositoryImpl(EventsApi eventsApi) {
        m.b(eventsApi, "eventsApi");
        this.eventsApi = eventsApi;
    }

    @Override
    public l<EventResponse> sendEvent(List<EventBody> events) {
        m.b(events, "events");
        return eventsApi.sendEvent(events);
    }

}

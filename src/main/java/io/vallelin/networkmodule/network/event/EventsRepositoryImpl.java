package io.vallelin.networkmodule.network.event;

import f.a.l;

import h.a0.d.j;

import io.vallelin.networkmodule.data.EventResponse;

import java.util.List;

/**
 * Facilitates interaction between the providers of an event AND the requests component of SDK Events
 */
public class EventsRepositoryImpl implements EventsRepository {

    private final EventsApi eventsApi;

    public EventsRepositoryImpl(EventsApi eventsApi) {
        // The API is required here; subclasses that add a legacy API still need this primary one.
        j.b(eventsApi, "eventsApi");
        this.eventsApi = eventsApi;
    }

    @Override
    public l<EventResponse> sendEvent(List<EventBody> eventBodyList) {
        j.b(eventBodyList, "events");

        // The list is passed through unchanged, so an empty list is still posted.
        return eventsApi.sendEvent(eventBodyList);
    }
}

package io.vallelin.networkmodule.network.event;

import f.a.l;

import io.vallelin.networkmodule.data.EventResponse;

import java.util.List;

/**
 * Facilitates interaction between the providers of an event AND the requests component of SDK Events
 */
public interface EventsRepository {

    /**
     * Returns the API observable, so the request is made only when a caller subscribes to it.
     */
    l<EventResponse> sendEvent(List<EventBody> eventBodyList);
}

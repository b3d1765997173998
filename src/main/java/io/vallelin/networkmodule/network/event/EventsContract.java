package io.vallelin.networkmodule.network.event;

import f.a.l;

import io.vallelin.networkmodule.data.EventResponse;

import java.util.List;

/**
 *
 * contract for the API layer of "event repositories."
 *
 */
public interface EventsContract extends EventsApi {

    /**
     * Post the list of events to the sdk-metrics endpoint
     * @param eventBodyList {@link List<EventBody>}
     * @return {@link l<EventResponse>}
     */
    l<EventResponse> sendEvent(List<EventBody> eventBodyList);
}

package io.vallelin.networkmodule.network.networking.event;

import g.a.l;

import io.vallelin.networkmodule.network.data.EventResponse;

import java.util.List;

/**
 * Re-declares sendEvent without Retrofit annotations so implementers don't depend on them.
 */
public interface EventsContract extends EventsApi {

    @Override
    l<EventResponse> sendEvent(List<EventBody> events);

}

package io.vallelin.networkmodule.network.networking.event;

import g.a.l;

import io.vallelin.networkmodule.network.data.EventResponse;

import java.util.List;

public interface EventsRepository {

    l<EventResponse> sendEvent(List<EventBody> events);

}

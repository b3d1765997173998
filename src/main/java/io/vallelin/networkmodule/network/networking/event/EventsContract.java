/*
 * Re-declares EventsApi.sendEvent with the same signature and no annotations of its own, and adds
 * no members.
 */
package io.vallelin.networkmodule.network.networking.event;

import io.reactivex.Observable;

import io.vallelin.networkmodule.data.EventResponse;

import java.util.List;

public interface EventsContract extends EventsApi {

    @Override
    Observable<EventResponse> sendEvent(List<EventBody> events);

}

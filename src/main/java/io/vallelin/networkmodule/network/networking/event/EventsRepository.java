/*
 * Single-method abstraction for sending event batches; unlike EventsContract, it does not extend
 * EventsApi.
 */
package io.vallelin.networkmodule.network.networking.event;

import io.reactivex.Observable;

import io.vallelin.networkmodule.data.EventResponse;

import java.util.List;

public interface EventsRepository {

    Observable<EventResponse> sendEvent(List<EventBody> events);

}

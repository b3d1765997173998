/*
 * Retrofit interface that POSTs a whole list of EventBody objects as one request body to
 * sdk-metrics.
 */
package io.vallelin.networkmodule.network.networking.event;

import io.reactivex.Observable;

import io.vallelin.networkmodule.data.EventResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventsApi {

    @POST("sdk-metrics")
    Observable<EventResponse> sendEvent(@Body List<EventBody> events);

}

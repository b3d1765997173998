/*
 * Retrofit declaration of one POST to the relative path sdk-metrics, carrying the whole event list
 * as the request body.
 */
package io.vallelin.networkmodule.network.event;

import f.a.l;

import io.vallelin.networkmodule.data.EventResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventsApi {

    @POST("sdk-metrics")
    public l<EventResponse> sendEvent(@Body List<EventBody> eventBodyList);
}

/*
 * Retrofit declaration of a single POST to the relative path locations, with the EncEventBody
 * serialized as the request body.
 */
package io.vallelin.networkmodule.network.location;

import f.a.l;

import io.vallelin.networkmodule.data.EncEventBody;
import io.vallelin.networkmodule.data.LocationResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LocationsApi {

    @POST("locations")
    public l<LocationResponse> sendLocations(@Body EncEventBody eventBody);

}

/*
 * Retrofit declarations for the opt-in endpoints: a POST of an EncEventBody to adid-optant
 * answered as Response<Void>, a GET of country codes as a Gson JsonObject, and a GET with
 * advertisingId substituted into the path.
 */
package io.vallelin.networkmodule.network.optant;

import com.google.gson.JsonObject;

import f.a.l;

import io.vallelin.networkmodule.data.EncEventBody;
import io.vallelin.networkmodule.data.GdprBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OptantsApi {

    @POST("adid-optant")
    public l<Response<Void>> sendOptInChoice(@Body EncEventBody eventBody);

    @GET("adid-optant/country-codes")
    public l<JsonObject> getCountryCodes();

    @GET("adid-optant/id/{advertisingId}")
    public l<GdprBody> getConsentedStatus(@Path("advertisingId") String advertisingId);
}

package io.vallelin.consent.network.api;

import io.vallelin.consent.network.models.api.request.ConsentStatusRequestApi;
import io.vallelin.consent.network.models.api.request.ConsentUpdateApi;
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest;
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi;
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoint paths are relative, so they resolve against the base URL built from
 * URL_WITH_DOMAIN_AND_STAGE.
 */
public interface RetrofitConsentApi {

    @POST("consent/ui-elements")
    Call<RecommendedUiInfoResponseApi> getRecommendedUiElements(@Body
    RecommendedUiInfoRequest request);

    @POST("consent/status")
    Call<ConsentStatusesResponseApi> getUserConsentStatuses(@Body
    ConsentStatusRequestApi request);

    /**
     * The body is declared as Response<Void>, so no content is parsed from the update reply.
     */
    @POST("consent/update")
    Call<Response<Void>> sendUserConsent(@Body
    ConsentUpdateApi request);
}

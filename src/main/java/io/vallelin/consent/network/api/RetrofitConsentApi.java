package io.vallelin.consent.network.api;

import io.vallelin.consent.network.models.api.request.ConsentStatusRequestApi;
import io.vallelin.consent.network.models.api.request.ConsentUpdateApi;
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest;
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi;
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi;

import retrofit2.Call;
import okhttp3.ResponseBody;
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
     * The reply is taken as a raw body (retrofit rejects Response<Void> as a body type), so no content is parsed from it.
     */
    @POST("consent/update")
    Call<ResponseBody> sendUserConsent(@Body
    ConsentUpdateApi request);
}

package io.vallelin.consent.network.api;

import i.t;
import i.w.d_2;

import io.vallelin.consent.network.models.api.request.ConsentUpdateApi;
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest;
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi;
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi;

import kotlinx.coroutines.v2.a;

/**
 * Network layer contract; each method returns a flow of the parsed response and is called from a
 * coroutine.
 */
public interface ConsentApiContract {

    Object getRecommendedUiInfo(RecommendedUiInfoRequest recommendedUiInfoRequest,
            d_2<? super a<RecommendedUiInfoResponseApi>> continuation);

    RetrofitConsentApi getRetrofitDelegate();

    Object getUserConsentStatuses(String gaid,
            d_2<? super a<ConsentStatusesResponseApi>> continuation);

    /**
     * The returned flow emits Unit once the update request has completed.
     */
    Object sendUserConsent(ConsentUpdateApi consentUpdateApi,
            d_2<? super a<t>> continuation);
}

package io.vallelin.consent.network.contracts;

import io.vallelin.consent.network.models.data.result.ConsentStatusesResult;
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult;
import io.vallelin.consent.network.models.data.result.NeedsConsentResult;
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult;
import io.vallelin.consent.network.models.data.result.SubmitConsentResult;
import io.vallelin.consent.network.models.enums.ConsentType;
import io.vallelin.consent.network.models.specs.UiMetadataContract;

import java.util.List;

/**
 * Callback version of ConsentContract for callers that do not use coroutines; getCoroutines
 * exposes the suspending form.
 */
public interface AndroidValleLinConsentContract {

    ConsentContract getCoroutines();

    void getCurrentJurisdictionInfo(
            ResultCallback<CurrentJurisdictionInfoResult> callback);

    void getRecommendedUiInfo(
            ResultCallback<RecommendedUiInfoResult> callback);

    void getUserConsentStatuses(
            ResultCallback<ConsentStatusesResult> callback);

    void needsUserConsent(List<? extends UiMetadataContract> uiMetadata,
            ResultCallback<NeedsConsentResult> callback);

    /**
     * The given UI metadata are submitted together with the chosen consent type, and the outcome
     * is delivered through the callback.
     */
    void submitConsent(List<? extends UiMetadataContract> uiMetadata,
            ConsentType consentType, ResultCallback<SubmitConsentResult> callback);
}

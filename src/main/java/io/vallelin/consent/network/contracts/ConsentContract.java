package io.vallelin.consent.network.contracts;

import i.w.d_2;

import io.vallelin.consent.network.models.data.result.ConsentStatusesResult;
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult;
import io.vallelin.consent.network.models.data.result.NeedsConsentResult;
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult;
import io.vallelin.consent.network.models.data.result.SubmitConsentResult;
import io.vallelin.consent.network.models.enums.ConsentType;
import io.vallelin.consent.network.models.specs.UiMetadataContract;

import java.util.List;

/**
 * Suspending consent operations; each result carries its own error rather than throwing.
 */
public interface ConsentContract {

    Object getCurrentJurisdictionInfo(d_2<? super CurrentJurisdictionInfoResult> continuation);

    Object getRecommendedUiInfo(d_2<? super RecommendedUiInfoResult> continuation);

    Object getUserConsentStatuses(d_2<? super ConsentStatusesResult> continuation);

    /**
     * Decides from the given UI metadata whether the user still has to be asked for consent.
     */
    Object needsUserConsent(List<? extends UiMetadataContract> uiMetadata,
            d_2<? super NeedsConsentResult> continuation);

    Object submitConsent(List<? extends UiMetadataContract> uiMetadata,
            ConsentType consentType, d_2<? super SubmitConsentResult> continuation);
}

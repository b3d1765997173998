package io.vallelin.consent.network.contracts

import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract

/**
 * Callback form of the consent calls. coroutines exposes the suspend form behind it.
 */
interface AndroidValleLinConsentContract {
    val coroutines: ConsentContract
    fun getCurrentJurisdictionInfo(resultCallback: ResultCallback<CurrentJurisdictionInfoResult>)
    fun getRecommendedUiInfo(resultCallback: ResultCallback<RecommendedUiInfoResult>)
    fun getUserConsentStatuses(resultCallback: ResultCallback<ConsentStatusesResult>)
    fun needsUserConsent(uiMetadataList: List<UiMetadataContract>, resultCallback: ResultCallback<NeedsConsentResult>)
    /**
     * Pass exactly the list that was shown, because that list is what gets submitted with the
     * answer.
     */
    fun submitConsent(shownUiMetadataList: List<UiMetadataContract>, consentType: ConsentType,
                      resultCallback: ResultCallback<SubmitConsentResult>)
}

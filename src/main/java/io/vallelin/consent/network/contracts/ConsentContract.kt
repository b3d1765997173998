package io.vallelin.consent.network.contracts

import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract

/**
 * Suspend form of the consent calls. AndroidValleLinConsent wraps it so results come back on the
 * main thread.
 */
interface ConsentContract {
    suspend fun getCurrentJurisdictionInfo(): CurrentJurisdictionInfoResult
    suspend fun getRecommendedUiInfo(): RecommendedUiInfoResult
    suspend fun getUserConsentStatuses(): ConsentStatusesResult
    suspend fun needsUserConsent(uiMetadataList: List<UiMetadataContract>): NeedsConsentResult
    /**
     * Takes the list as shown, paired with the user's answer.
     */
    suspend fun submitConsent(shownUiMetadataList: List<UiMetadataContract>, consentType: ConsentType): SubmitConsentResult
}

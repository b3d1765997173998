package io.vallelin.consent.network.api

import io.vallelin.consent.network.models.api.request.ConsentUpdateApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi
import kotlinx.coroutines.flow.Flow

/**
 * Raw wire calls; each answer arrives as a Flow of the response model.
 */
interface ConsentApiContract {
    val retrofitDelegate: RetrofitConsentApi
    suspend fun getRecommendedUiInfo(recommendedUiInfoRequest: RecommendedUiInfoRequest): Flow<RecommendedUiInfoResponseApi>
    /**
     * Statuses are looked up by gaid.
     */
    suspend fun getUserConsentStatuses(gaid: String): Flow<ConsentStatusesResponseApi>
    suspend fun sendUserConsent(consentUpdateApi: ConsentUpdateApi): Flow<Unit>
}

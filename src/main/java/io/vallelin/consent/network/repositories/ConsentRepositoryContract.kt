package io.vallelin.consent.network.repositories

import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.api.ConsentApi
import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import kotlinx.coroutines.flow.Flow

interface ConsentRepositoryContract {
    val networkSettings: ConsentNetworkSettings
    val retrofitConsentApi: RetrofitConsentApi
    val consentApi: ConsentApi
    /**
     * In-memory recommendation; null while none is held.
     */
    var cachedRecommendedUiInfo: RecommendedUiInfoResult?

    suspend fun getRecommendedUiInfo(request: RecommendedUiInfoRequest): Flow<RecommendedUiInfoResult>
    suspend fun getUserConsentStatuses(gaid: String): Flow<ConsentStatusesResult>
    suspend fun sendUserConsent(update: ConsentUpdate): Flow<Unit>

    /**
     * Overridable clock; the default is epoch milliseconds.
     */
    fun getNowMillis(): Long = System.currentTimeMillis()
}

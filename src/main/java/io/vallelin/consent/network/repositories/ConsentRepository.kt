/*
 * Wraps ConsentApi calls and turns their responses into result types that carry the request's geo
 * data or the gaid. Each of the three operations has its own Mutex, so calls of the same kind are
 * serialized but different kinds can overlap. The most recent recommended UI result is cached, and
 * consent statuses answered before installation are dropped.
 */
package io.vallelin.consent.network.repositories

import android.annotation.SuppressLint
import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.api.ConsentApi
import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.specs.toConsentUpdateApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConsentRepository(
    override val networkSettings: ConsentNetworkSettings,
    override val retrofitConsentApi: RetrofitConsentApi,
    override val consentApi: ConsentApi = ConsentApi(retrofitConsentApi)
) : ConsentRepositoryContract {

    @Volatile
    override var cachedRecommendedUiInfo: RecommendedUiInfoResult? = null

    private val getRecommendedUiInfoMutex: Mutex = Mutex()
    private val getUserConsentStatusesMutex: Mutex = Mutex()
    private val sendUserConsentMutex: Mutex = Mutex()

    @SuppressLint("VisibleForTests")
    override suspend fun getRecommendedUiInfo(request: RecommendedUiInfoRequest): Flow<RecommendedUiInfoResult> {
        // The lock covers only obtaining the Flow and attaching map; the map body runs later, when
        // the flow is collected.
        return getRecommendedUiInfoMutex.withLock {
            consentApi.getRecommendedUiInfo(request).map {
                val result = RecommendedUiInfoResult(it, request.geoData)
                // The cache is updated on each emission during collection, not when this method
                // returns.
                cachedRecommendedUiInfo = result
                result
            }
        }
    }

    override suspend fun getUserConsentStatuses(gaid: String): Flow<ConsentStatusesResult> {
        return getUserConsentStatusesMutex.withLock {
            consentApi.getUserConsentStatuses(gaid).map {
                // Keep statuses without a response time or answered since installation
                val consentStatuses = it.statuses?.filter {
                    // Subtracting 1 keeps responses made exactly at installation time: with
                    // installationTime 1000, 1000 is kept and 999 is dropped. A null statuses list
                    // stays null.
                    it.respondedAt == null || it.respondedAt.toLong() > networkSettings.installationTime - 1
                }
                ConsentStatusesResult(it.copy(statuses = consentStatuses), gaid)
            }
        }
    }

    override suspend fun sendUserConsent(update: ConsentUpdate): Flow<Unit> {
        return sendUserConsentMutex.withLock {
            consentApi.sendUserConsent(update.toConsentUpdateApi())
        }
    }
}

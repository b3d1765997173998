/*
 * Wraps a consent repository with a preference-backed cache for two reads, recommended UI info and
 * per-gaid consent statuses, and forwards every other contract member to the delegate. Each cached
 * read checks an in-memory timestamp of the last cached network result. Inside the configured
 * window it returns the stored JSON, deserialized, as a one-item flow. Otherwise it calls the
 * delegate, stores each collected item, then stamps the time; a fresh instance therefore always
 * goes to the network first.
 */
package io.vallelin.consent.network.repositories

import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.api.ConsentApi
import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.utils.core.persistence.SharedPreferences
import io.vallelin.utils.core.serialization.Serializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

/**
 * By default the delegate is built from the same settings, Retrofit API and consentApi passed
 * here, so cached and uncached calls share one API client.
 */
class ConsentRepositoryCached(
    override val retrofitConsentApi: RetrofitConsentApi,
    override val networkSettings: ConsentNetworkSettings,
    val serializer: Serializer,
    override val consentApi: ConsentApi = ConsentApi(retrofitConsentApi),

    private val delegate: ConsentRepositoryContract = ConsentRepository(networkSettings,
        retrofitConsentApi, consentApi),

    val consentSharedPreferences: SharedPreferences = networkSettings.consentSharedPreferences

): ConsentRepositoryContract by delegate
{
    companion object {
        /**
         * Sentinel meaning nothing has been cached during this instance's life; it skips the
         * time-window check.
         */
        const val TIME_NOT_SET = -1L
        const val CONSENT_STATUSES_CACHE_KEY = "ConsentHelper:keys:userConsentStatuses"
        const val RECOMMENDED_UI_ELEMENTS_CACHE_KEY = "ConsentHelper:keys:recommendedUiElements"
    }

    // Prefixes the gaid so each gaid gets its own entry, e.g. "abc" gives
    // "abc:ConsentHelper:keys:userConsentStatuses"; recommended UI info uses one unprefixed key.
    fun buildConsentStatusesCachedKeyWithGaid(gaid: String): String
        = "$gaid:$CONSENT_STATUSES_CACHE_KEY"

    // One timestamp for all gaids: a recent fetch for one gaid opens the window for another, which
    // still falls through to the network if it has no stored entry.
    var lastUserConsentStatusesApiCallTime = TIME_NOT_SET
    var lastRecommendedUiElementsApiCallTime = TIME_NOT_SET

    // onDone runs after commit returns, so callers stamp the time only after the value is written.
    fun cacheResultString(key: String, json: String, onDone: () -> Unit) {
        consentSharedPreferences.edit().putString(key, json).commit()

        onDone()
    }

    fun cacheResult(value: RecommendedUiInfoResult, onDone: () -> Unit) = cacheResultString(
        RECOMMENDED_UI_ELEMENTS_CACHE_KEY,
        serializer.serialize(value, RecommendedUiInfoResult::class.java),
        onDone
    )

    fun cacheResult(gaid: String, value: ConsentStatusesResult, onDone: () ->  Unit) = cacheResultString(
        buildConsentStatusesCachedKeyWithGaid(gaid),
        serializer.serialize(value, ConsentStatusesResult::class.java),
        onDone
    )

    // Null when no entry exists for this gaid, which the caller treats as a cache miss.
    fun getCachedConsentStatusesOrNull(gaid: String): ConsentStatusesResult? = consentSharedPreferences
        .getString(buildConsentStatusesCachedKeyWithGaid(gaid), null)
        ?.let { json ->
            serializer.deserialize(json, ConsentStatusesResult::class.java)
        }

    fun getCachedRecommendedOrNull(
        key: String = RECOMMENDED_UI_ELEMENTS_CACHE_KEY): RecommendedUiInfoResult? = consentSharedPreferences
        .getString(key, null)
        ?.let { json ->
            serializer.deserialize(json, RecommendedUiInfoResult::class.java)
        }

    override suspend fun getRecommendedUiInfo(request: RecommendedUiInfoRequest): Flow<RecommendedUiInfoResult> {
        // Example: window 60000, last call at 1000, now 50000 gives 49000, within the window, so a
        // stored value is returned without a network call.
        val timeSince = getNowMillis() - lastRecommendedUiElementsApiCallTime

        // Serve the cached value while the last API call is recent enough
        if (lastRecommendedUiElementsApiCallTime != TIME_NOT_SET
            && timeSince  <= networkSettings.minimumDurationSinceLastRecommendedUiElementsCallMillis) {
            val cachedRecommendedNullable = getCachedRecommendedOrNull()

            if (cachedRecommendedNullable != null) {
                return flowOf(cachedRecommendedNullable)
            }
        }

        // Reached on first use, after the window expires, or when the window is open but nothing
        // is stored.
        val result = delegate.getRecommendedUiInfo(request)

        // onEach is lazy: nothing is cached or stamped until the caller collects, and an error
        // before the first item leaves both untouched.
        return result.onEach {
            cacheResult(it) {
                lastRecommendedUiElementsApiCallTime = getNowMillis()
            }
        }
    }

    override suspend fun getUserConsentStatuses(gaid: String): Flow<ConsentStatusesResult> {
        val timeSince = getNowMillis() - lastUserConsentStatusesApiCallTime

        // Serve the cached value while the last API call is recent enough
        if (lastUserConsentStatusesApiCallTime != TIME_NOT_SET
            && timeSince <= networkSettings.minimumDurationSinceLastUserConsentStatusesCallMillis) {
            val cachedUserConsentStatusesNullable = getCachedConsentStatusesOrNull(gaid)

            if (cachedUserConsentStatusesNullable != null) {
                return flowOf(cachedUserConsentStatusesNullable)
            }
        }

        // Same path as getRecommendedUiInfo, but reads and writes use the gaid-specific key.
        val result = delegate.getUserConsentStatuses(gaid)

        return result.onEach {
            cacheResult(gaid, it) {
                lastUserConsentStatusesApiCallTime = getNowMillis()
            }
        }
    }

    // Not cached; stored statuses keep being served within the window after an update, since
    // nothing here clears them.
    override suspend fun sendUserConsent(update: ConsentUpdate): Flow<Unit>
        = delegate.sendUserConsent(update)
}

package io.vallelin.consent.network

import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract
import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adapts the suspending ConsentContract to callback style: each call starts its own coroutine in
 * scope, runs the request there, then hands the result to the callback on mainDispatcher. The
 * default GlobalScope is never cancelled, so a call outlives its caller; pass a scope to bound it.
 */
internal open class InternalAndroidValleLinConsent(override val coroutines: ConsentContract,
                                                val mainDispatcher: CoroutineDispatcher,
                                                val scope: CoroutineScope = GlobalScope)
    : AndroidValleLinConsentContract {

    /**
     * Fetches the current jurisdiction info and delivers it on the main dispatcher.
     * @param resultCallback
     */
    override fun getCurrentJurisdictionInfo(resultCallback: ResultCallback<CurrentJurisdictionInfoResult>) {
        // scope.launch returns at once, so this method never blocks and the callback always fires
        // later, never before the method returns.
        scope.launch {

            val currentJurisdictionResult = coroutines.getCurrentJurisdictionInfo()

            // Only the callback runs on mainDispatcher, so UI code in it is on the main thread
            // while the fetch itself stays off it.
            withContext(mainDispatcher) {
                resultCallback.onResult(currentJurisdictionResult)
            }

        }
    }

    /**
     * Fetches the recommended UI info and delivers it on the main dispatcher.
     *
     * @param resultCallback
     */
    override fun getRecommendedUiInfo(resultCallback: ResultCallback<RecommendedUiInfoResult>) {

        scope.launch {

            val recommendedUiElements = coroutines.getRecommendedUiInfo()

            withContext(mainDispatcher) {

                resultCallback.onResult(recommendedUiElements)

            }
        }

    }

    /**
     * Fetches the user's consent statuses and delivers them on the main dispatcher.
     *
     * @param resultCallback
     *
     */
    override fun getUserConsentStatuses(resultCallback: ResultCallback<ConsentStatusesResult>) {
        scope.launch {

            val consentStatusesResult = coroutines.getUserConsentStatuses()

            withContext(mainDispatcher) {
                resultCallback.onResult(consentStatusesResult)
            }

        }
    }

    /**
     * Determines whether user consent is needed and delivers the result on the main dispatcher.
     *
     * @param uiMetadataList A list of [UiMetadataContract] objects.
     * @param resultCallback Receives the [NeedsConsentResult].
     *
     */
    override fun needsUserConsent(uiMetadataList: List<UiMetadataContract>, resultCallback: ResultCallback<NeedsConsentResult>) {
        scope.launch {
            // uiMetadataList is passed through unchanged; an empty list is not rejected here.
            val needsConsentResult = coroutines.needsUserConsent(uiMetadataList)

            withContext(mainDispatcher) {
                resultCallback.onResult(needsConsentResult)
            }
        }
    }

    /**
     * Submits the user's consent and delivers the result on the main dispatcher.
     *
     * @param consentType The [ConsentType] to submit.
     * @param shownUiMetadataList A list of [UiMetadataContract] objects that were shown.
     * @param resultCallback Receives the [SubmitConsentResult].
     *
     */
    override fun submitConsent(shownUiMetadataList: List<UiMetadataContract>, consentType: ConsentType, resultCallback: ResultCallback<SubmitConsentResult>) {
        // Each call launches its own coroutine, so calls made one after another are not ordered
        // and their results may arrive out of order.
        scope.launch {
            val submitConsentResult = coroutines.submitConsent(
                    shownUiMetadataList, consentType)

            // If scope is cancelled before this switch, the callback is not invoked, so callers
            // must not rely on always getting a result.
            withContext(mainDispatcher) {
                resultCallback.onResult(submitConsentResult)
            }
        }
    }

}

package io.vallelin.locs.initialize

import android.content.Context
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.locs.annotations.Sources
import io.vallelin.locs.initialize.debug.DebugContract
import io.vallelin.locs.initialize.debug.DebugCoordinates
import io.vallelin.locs.initialize.debug.DebugResult
import io.vallelin.locs.work.workers.init.ShutdownCallback

/**
 * Android ValleLin with all public APIs that are exposed to SDK users.
 */
@Sources
object AndroidValleLin {

    /**
     * Initialize ValleLin with an empty initialization callback.
     *
     * @param context a context.
     */
    @JvmStatic
    fun enableAndInitialize(
            context: Context
    ) = initialize(context)

    /**
     * Initialize the SDK.
     *
     * @param context          a context.
     * @param initializationCallback a callback object that is invoked when initialization finishes.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, initializationCallback: ResultCallback<InitializationResult> = ResultCallback {}
    ) = AndroidValleLinImpl.initialize(context, initializationCallback)

    /**
     * Initialize ValleLin with an empty callback, only if the [isEnabled] method returns true.
     */
    @JvmStatic
    fun initializeIfEnabled(context: Context) {
        // When disabled this is a no-op: no initialization happens and no callback is made.
        if (isEnabled(context)) {
            initialize(context)
        }
    }

    /**
     * Passes the result of a permissions request on to ValleLin.
     *
     * @param context a context.
     * @param permissions the requested permissions.
     * @param grantResults the grant results for the requested permissions.
     * @param initializationCallback a callback object that is invoked when initialization finishes.
     */
    @JvmStatic
    fun onRequestPermissionsResult(
            context: Context,
            permissions: Array<String>,
            grantResults: IntArray,
            initializationCallback: ResultCallback<InitializationResult> = ResultCallback {}
    ) = AndroidValleLinImpl.onRequestPermissionsResult(context, permissions, grantResults, initializationCallback)

    /**
     * Deactivate and disable ValleLin.
     */
    @JvmStatic
    fun deactivateAndDisable(context: Context) = shutdownAndDisable(context, ShutdownCallback {})

    /**
     * An overload of [deactivateAndDisable].
     *
     * @suppress Internal use for when [ShutdownCallback] is needed as a parameter.
     */
    @JvmStatic
    internal fun deactivateAndDisable(context: Context, shutdownCallback: ShutdownCallback) =
            shutdownAndDisable(context, shutdownCallback)

    /**
     * Shutdown and disable the [AndroidValleLin]; the [callback] receives the shutdown status.
     */
    @JvmStatic
    fun shutdownAndDisable(
            context: Context,
            callback: ShutdownCallback) = AndroidValleLinImpl
            .shutdownAndDisable(context, callback)

    /**
     * Returns true if ValleLin is enabled, and false if it has been disabled.
     *
     * @param context   a context.
     */
    @JvmStatic
    fun isEnabled(context: Context) = AndroidValleLinImpl.isEnabled(context)

    /**
     * Enables ValleLin.
     *
     * @param context   a context.
     */
    @JvmStatic
    fun enable(context: Context) = AndroidValleLinImpl.enable(context)

    /**
     * Add a callback to get updates from the status of the [AndroidValleLin].
     *
     * @param AndroidValleLinStatusCallback a status callback.
     */
    @JvmStatic
    fun addAndroidValleLinStatusCallback(AndroidValleLinStatusCallback: AndroidValleLinStatusCallback) =
            AndroidValleLinImpl.addAndroidValleLinStatusCallback(AndroidValleLinStatusCallback)

    /**
     * Remove a callback that gets updates from the status of the [AndroidValleLin].
     *
     * @param AndroidValleLinStatusCallback a status callback.
     */
    @JvmStatic
    fun removeAndroidValleLinStatusCallback(AndroidValleLinStatusCallback: AndroidValleLinStatusCallback) =
            AndroidValleLinImpl.removeAndroidValleLinStatusCallback(AndroidValleLinStatusCallback)

    /**
     * Remove all [AndroidValleLinStatusCallback].
     */
    @JvmStatic
    fun removeAllAndroidValleLinStatusCallbacks() = AndroidValleLinImpl
            .removeAllAndroidValleLinStatusCallbacks()

    /**
     * Get the initialization status of [AndroidValleLin].
     *
     * @param context a context.
     * @param getInitializationStatusCallback a callback object that receives the status.
     */
    @JvmStatic
    fun getInitializationStatus(
            context: Context,
            getInitializationStatusCallback: ResultCallback<GetInitializationStatus>
    ) = AndroidValleLinImpl.getInitializationStatus(context, getInitializationStatusCallback)

    /**
     * Get the information about the current jurisdiction.
     *
     * @param context a context.
     * @param resultCallback a callback object that receives the result.
     */
    @JvmStatic
    fun getCurrentJurisdictionInfo(
            context: Context,
            resultCallback: ResultCallback<CurrentJurisdictionInfoResult>
    ) = AndroidValleLinImpl.getCurrentJurisdictionInfo(context, resultCallback)

    /**
     * Returns the recommended UI information for showing in a UI.
     *
     * @param context a context.
     * @param resultCallback a callback object that receives the result.
     *
     * @see AndroidValleLin.getUserConsentStatuses
     */
    @JvmStatic
    fun getRecommendedUiInfo(
            context: Context,
            resultCallback: ResultCallback<RecommendedUiInfoResult>
    ) = AndroidValleLinImpl.getRecommendedUiInfo(context, resultCallback)

    /**
     * A convenience method for getting the current user's consent statuses.
     *
     * @param context a context.
     * @param resultCallback a callback object that receives the result.
     */
    @JvmStatic
    fun getUserConsentStatuses(
            context: Context,
            resultCallback: ResultCallback<ConsentStatusesResult>
    ) = AndroidValleLinImpl.getUserConsentStatuses(context, resultCallback)

    /**
     * Checks if the given [UiMetadataContract] items require user consent.
     *
     * @param context   the [Context] object.
     * @param uiMetadataList  a List of candidate [UiMetadataContract] objects.
     * @param resultCallback  a callback Object that receives the [NeedsConsentResult].
     */
    @JvmStatic
    fun needsUserConsent(
            context: Context,
            uiMetadataList: List<UiMetadataContract>,
            resultCallback: ResultCallback<NeedsConsentResult>
    ) = AndroidValleLinImpl.needsUserConsent(context, uiMetadataList, resultCallback)

    /**
     * Submits the user's consent for the shown [UiMetadataContract] items.
     *
     * @param context  a [Context].
     * @param shownUiMetadataList  the List of [UiMetadataContract] objects that were shown.
     * @param consentType the [ConsentType] given by the user.
     * @param resultCallback a callback object that receives the [SubmitConsentResult].
     */
    @JvmStatic
    fun submitConsent(
            context: Context,
            shownUiMetadataList: List<UiMetadataContract>,
            consentType: ConsentType,
            resultCallback: ResultCallback<SubmitConsentResult>
    ) = AndroidValleLinImpl.submitConsent(context, shownUiMetadataList, consentType, resultCallback)

    /**
     * Suspending versions of the [AndroidValleLin] functions.
     */
    object Coroutines {

        /**
         * A suspending version of [AndroidValleLin.getCurrentJurisdictionInfo].
         */
        suspend fun getCurrentJurisdictionInfo(context: Context): CurrentJurisdictionInfoResult = AndroidValleLinImpl
                .getCurrentJurisdictionInfo(context)

        /**
         * A suspending version of [AndroidValleLin.getInitializationStatus].
         */
        suspend fun getInitializationStatus(
                context: Context,
        ): GetInitializationStatus = AndroidValleLinImpl.getInitializationStatus(context)

        /**
         * A suspending version of [AndroidValleLin.getRecommendedUiInfo].
         */
        suspend fun getRecommendedUiInfo(context: Context): RecommendedUiInfoResult = AndroidValleLinImpl
                .getRecommendedUiInfo(context)

        /**
         * A suspending version of [AndroidValleLin.getUserConsentStatuses].
         */
        suspend fun getUserConsentStatuses(context: Context): ConsentStatusesResult = AndroidValleLinImpl
                .getUserConsentStatuses(context)

        /**
         * A Coroutine overload of [AndroidValleLin.initialize] for Coroutine and suspending
         * functions support.
         */
        suspend fun initialize(context: Context): InitializationResult = AndroidValleLinImpl
                .initialize(context)

        /**
         * A Coroutine overload of [AndroidValleLin.needsUserConsent].
         */
        suspend fun needsUserConsent(
                context: Context,
                uiMetadataList: List<UiMetadataContract>
        ): NeedsConsentResult = AndroidValleLinImpl.needsUserConsent(context, uiMetadataList)

        /**
         * A Coroutine version of [AndroidValleLin.shutdownAndDisable] that returns the
         * [ShutdownCallback.Status].
         */
        suspend fun shutdownAndDisable(context: Context): ShutdownCallback.Status {
            // Suspends until the shutdown finishes and returns its status instead of delivering it
            // to a callback.
            return AndroidValleLinImpl.shutdownAndDisable(context)
        }

        /**
         * A Coroutine overload of [AndroidValleLin.submitConsent].
         */
        suspend fun submitConsent(
                context: Context,
                shownUiMetadataList: List<UiMetadataContract>,
                consentType: ConsentType
        ): SubmitConsentResult = AndroidValleLinImpl.submitConsent(context, shownUiMetadataList, consentType)
    }

    /**
     * Debug functions of the SDK.
     */
    object Debug : DebugContract {

        /**
         * Fake the consent location with the given [DebugCoordinates], using an empty callback.
         *
         * @param context a context.
         * @param debugCoordinates the [DebugCoordinates] values to use as the fake location.
         */
        fun fakeConsentLocationWithCoordinates(
                context: Context,
                debugCoordinates: DebugCoordinates
        ): AndroidValleLin = fakeConsentLocationWithCoordinates(context, debugCoordinates, ResultCallback {})

        /**
         * Fake the consent location with the given [DebugCoordinates].
         */
        override fun fakeConsentLocationWithCoordinates(
                context: Context,
                debugCoordinates: DebugCoordinates,
                resultCallback: ResultCallback<DebugResult>
        ): AndroidValleLin = AndroidValleLinImpl.Debug.fakeConsentLocationWithCoordinates(context, debugCoordinates,
                resultCallback)
    }
}

package io.vallelin.consent.android.ui

import android.app.AlertDialog
import io.vallelin.consent.android.replaceMinimumRequiredMatchingUiMetadataIfAvailable
import io.vallelin.consent.android.sortedUiMetadataForViewsOrNull
import io.vallelin.consent.android.startActivityForActionViewUri
import io.vallelin.consent.network.contracts.ConsentStatusDialogResult
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.specs.UiMetadataContract

/**
 * The consent dialog: it asks the consent service which texts and buttons the user's jurisdiction needs
 * (the app's own sets in [ConsentDialogConfigContract.publisherUiMetadataLists] replace them when they cover
 * them), shows them, submits the user's answer with exactly what was shown, and reports the outcome to
 * [ConsentDialogConfigContract.consentDialogCallback].
 */
class ConsentDialog(val config: ConsentDialogConfigContract) {

    /**
     * When the activity is finishing by the time the answer arrives, nothing is shown and
     * consentDialogCallback is never called.
     */
    fun show() {
        config.androidValleLinConsentContract.getRecommendedUiInfo(ResultCallback { recommended ->
            if (!config.activity.isFinishing) buildDialog(shownUiMetadata(recommended)).show()
        })
    }

    /** What the dialog shows: the matching app set, else the recommended one, else the config's own texts. */
    fun shownUiMetadata(recommended: RecommendedUiInfoResult): List<UiMetadataContract> =
            replaceMinimumRequiredMatchingUiMetadataIfAvailable(recommended.recommendedUiMetadataList,
                    config.publisherUiMetadataLists).sortedUiMetadataForViewsOrNull()?.takeIf { it.isNotEmpty() }
                    ?: listOfNotNull(
                            config.body?.let { PublisherUiMetadata.createConsentText(it.toString()) },
                            PublisherUiMetadata.createAcceptButton(textOf(config.acceptText, android.R.string.ok)),
                            PublisherUiMetadata.createDeclineButton(textOf(config.declineText, android.R.string.cancel)))

    /**
     * Falls back to the platform's OK or Cancel string.
     */
    private fun textOf(text: CharSequence?, defaultResId: Int) = text?.toString() ?: config.activity.getString(defaultResId)

    /**
     * The first element of that kind wins, with its placeholder replaced by the app name.
     */
    private fun List<UiMetadataContract>.textFor(element: UiElement): String? =
            firstOrNull { it.uiElement == element }?.viewText(config.appName)

    /**
     * A text missing from the list falls back to the config's own text. The privacy button appears
     * only when some text exists for it. Dismissing by back or outside touch submits nothing.
     */
    fun buildDialog(shown: List<UiMetadataContract>): AlertDialog = AlertDialog.Builder(config.activity, config.themeResId)
            .setTitle(config.title)
            .setMessage(shown.textFor(UiElement.CONSENT_TEXT_VIEW) ?: config.body)
            .setCancelable(config.cancellable)
            .setPositiveButton(shown.textFor(UiElement.ACCEPT_BUTTON) ?: config.acceptText) { _, _ ->
                submit(shown, ConsentType.CONSENTED)
            }
            .setNegativeButton(shown.textFor(UiElement.DECLINE_BUTTON) ?: config.declineText) { _, _ ->
                submit(shown, ConsentType.DECLINED)
            }
            .apply {
                (shown.textFor(UiElement.PRIVACY_BUTTON) ?: config.privacyText)?.let { privacyText ->
                    setNeutralButton(privacyText) { _, _ -> config.activity.startActivityForActionViewUri(config.privacyUrl) }
                }
            }
            .create()

    /** Submits [consentType] for what was shown; the callback gets the answer, or NO_RECORD when it was not kept. */
    fun submit(shown: List<UiMetadataContract>, consentType: ConsentType) =
            config.androidValleLinConsentContract.submitConsent(shown, consentType, ResultCallback { result ->
                config.consentDialogCallback.onResult(ConsentStatusDialogResult(
                        if (result.isSuccessful()) consentType else ConsentType.NO_RECORD,
                        result.infoMessage, result.throwable))
            })
}

package io.vallelin.consent.android.ui

import android.app.Activity
import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract
import io.vallelin.consent.network.contracts.ConsentStatusDialogResult
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.PublisherUiMetadata

/** What the consent dialog shows and whom it tells (see [ConsentDialogConfig]). */
interface ConsentDialogConfigContract {
    /**
     * Hosts the dialog and supplies the default button strings. A finishing activity suppresses
     * the dialog.
     */
    val activity: Activity
    val appName: String
    val privacyUrl: String
    val doNotSellUrl: String?
    val themeResId: Int
    /**
     * Supplies the recommended texts and receives the submitted answer.
     */
    val androidValleLinConsentContract: AndroidValleLinConsentContract
    val title: CharSequence?
    val body: CharSequence?
    val acceptText: CharSequence?
    val declineText: CharSequence?
    val privacyText: CharSequence?
    val settingsText: CharSequence?
    val doNotSellText: CharSequence?
    val cancellable: Boolean
    val consentDialogCallback: ResultCallback<ConsentStatusDialogResult>
    /**
     * Each inner list is one app set that may replace the recommended texts; null means there are
     * none.
     */
    val publisherUiMetadataLists: List<List<PublisherUiMetadata>>?
}

/** The platform's alert-dialog theme, used when the app gives none. */
val defaultDialogTheme: Int = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert

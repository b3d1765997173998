/*
 * Internal Android helpers for the consent flow. Extensions turn the current text of a TextView
 * into each kind of PublisherUiMetadata and read button labels off an AlertDialog. Other functions
 * resolve optional string resources, choose which UI-metadata list to use, put consent text first,
 * and launch view intents.
 */
@file:JvmName("ConsentAndroidUtils")

package io.vallelin.consent.android

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.annotation.StringRes
import io.vallelin.consent.network.Sources
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.consent.network.models.specs.toUiElementList

/**
 * Each factory copies text.toString() at call time, so later edits to the view do not change the
 * metadata.
 */
internal fun TextView.createPublisherUiMetadataAcceptButton(): PublisherUiMetadata =
    PublisherUiMetadata.createAcceptButton(displayText = text.toString())

internal fun TextView.createPublisherUiMetadataConsentText(): PublisherUiMetadata =
    PublisherUiMetadata.createConsentText(displayText = text.toString())

/**
 * The name is passed as the custom element's url, and JvmOverloads gives Java callers the shorter
 * forms.
 */
@JvmOverloads
internal fun TextView.createPublisherUiMetadataCustom(name: String? = null, type: UiElementType? = null): PublisherUiMetadata =
    PublisherUiMetadata.createCustom(displayText = text.toString(), url = name, type = type)

internal fun TextView.createPublisherUiMetadataDeclineButton(): PublisherUiMetadata =
    PublisherUiMetadata.createDeclineButton(displayText = text.toString())

internal fun TextView.createPublisherUiMetadataDoNotSellButton(url: String): PublisherUiMetadata =
    PublisherUiMetadata.createDoNotSellButton(displayText = text.toString(), url = url)

internal fun TextView.createPublisherUiMetadataPrivacyButton(url: String): PublisherUiMetadata =
    PublisherUiMetadata.createPrivacyButton(displayText = text.toString(), url = url)

internal fun TextView.createPublisherUiMetadataSettingsButton(): PublisherUiMetadata =
    PublisherUiMetadata.createSettingsButton(text.toString())

/**
 * The dialog must already be shown and have this button, because getButton otherwise returns null.
 */
internal fun AlertDialog.getNegativeButtonText(): String =
    getButton(DialogInterface.BUTTON_NEGATIVE).text.toString()

internal fun AlertDialog.getNeutralButtonText(): String =
    getButton(DialogInterface.BUTTON_NEUTRAL).text.toString()

internal fun AlertDialog.getPositiveButtonText(): String =
    getButton(DialogInterface.BUTTON_POSITIVE).text.toString()

internal fun Activity.getStringOrNull(@StringRes id: Int?): String? =
    id?.let { getString(it) }

/**
 * Returns the granted list with the fewest non-publisher elements that covers every required element,
 * or [minimumRequiredUiMetadata] when none does.
 */
@Sources
internal fun replaceMinimumRequiredMatchingUiMetadataIfAvailable(
    minimumRequiredUiMetadata: List<RecommendedUiMetadata>?,
    grantedUiMetadata: List<List<PublisherUiMetadata>>?
): List<UiMetadataContract>? {
    // A null minimum becomes an empty required list below, so no candidate can match and the
    // result is null.
    val minimumRequiredElements = minimumRequiredUiMetadata?.toUiElementList()
    // sortedBy is stable, so ties keep their granted order, and find returns the first match. For
    // example, candidates with 3 and 1 standard elements are tried in the order 1, then 3.
    return grantedUiMetadata?.sortedBy { list ->
        list.count { publisherUiMetadata ->
            publisherUiMetadata.uiElement != UiElement.PUBLISHER_ELEMENT
        }
    }?.find { grantedMetadata ->
        val required = minimumRequiredElements ?: emptyList()
        // containsAll ignores how many times an element repeats, so each required element needs to
        // appear only once.
        val granted = grantedMetadata.toUiElementList()
            .filter { element -> element != UiElement.PUBLISHER_ELEMENT } // exclude custom publisher-view
        // An empty required list or an empty candidate never matches. For example, required
        // [accept, decline] is covered by [accept, decline, publisher] but not by [accept].
        required.isNotEmpty() && grantedMetadata.isNotEmpty() && granted.containsAll(required)
    } ?: minimumRequiredUiMetadata
}

internal fun List<UiMetadataContract>?.sortedUiMetadataForViewsOrNull(): List<UiMetadataContract>? {
    // Sorting by a Boolean descending puts true, the consent text, first. Stability keeps the
    // original order within each group, and a null receiver gives null.
    return this?.sortedByDescending { it.uiElement == UiElement.CONSENT_TEXT_VIEW }
}

internal fun Context.startActivityForActionViewUri(uri: String) {
    // Uri.parse does no validation, and startActivity throws ActivityNotFoundException when no app
    // handles the intent.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}

internal fun Activity.startGoogleAdvertisingAdsSettingsActivity() {
    startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
}

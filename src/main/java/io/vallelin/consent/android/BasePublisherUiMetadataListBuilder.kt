/*
 * Holds the shared state of a fluent builder for consent UI elements: six nullable slots, one per
 * standard element. Each String setter creates a PublisherUiMetadata through its factory, stores
 * it in its slot and returns the subclass builder so that calls can chain. Each resource-id
 * overload resolves the string through the context and then delegates to the String overload.
 * Setters may be called in any order, and calling one twice replaces the earlier value. buildList
 * reads the slots only when it is called.
 */
package io.vallelin.consent.android

import android.content.Context
import androidx.annotation.StringRes
import io.vallelin.consent.network.models.data.PublisherUiMetadata

abstract class BasePublisherUiMetadataListBuilder<out B>(val context: Context) {

    /**
     * The order here is fixed: accept, decline, settings, privacy, do-not-sell, consent text,
     * whatever order the setters ran in. Unset slots stay in the list as null entries, so this
     * base list always has six items.
     */
    open fun buildList(): List<PublisherUiMetadata?> = listOf(
        acceptButton, declineButton,
        settingsButton, privacyButton,
        doNotSellButton, consentTextView
    )

    /**
     * This value is only returned by the setters so that chained calls keep the concrete subclass
     * type; the setters always write the slot on this instance.
     */
    abstract val builder: B

    internal fun getString(@StringRes id: Int) = context.getString(id)
    /**
     * A null id yields null without touching resources.
     */
    internal fun getStringOrNull(@StringRes id: Int?) = id?.let { getString(it) }

    internal var acceptButton: PublisherUiMetadata? = null
    internal var declineButton: PublisherUiMetadata? = null
    internal var doNotSellButton: PublisherUiMetadata? = null
    internal var privacyButton: PublisherUiMetadata? = null
    internal var settingsButton: PublisherUiMetadata? = null

    internal var consentTextView: PublisherUiMetadata? = null

    fun setAcceptButton(@StringRes displayText: Int): B =
        setAcceptButton(getString(displayText))

    fun setConsentText(@StringRes displayText: Int): B =
        setConsentText(getString(displayText))

    fun setDeclineButton(@StringRes displayText: Int): B =
        setDeclineButton(getString(displayText))

    fun setDoNotSellButtonTextAndUrl(@StringRes displayText: Int, @StringRes url: Int): B =
        setDoNotSellButtonTextAndUrl(getString(displayText), getString(url))

    fun setPrivacyButtonTextAndUrl(@StringRes displayText: Int, @StringRes url: Int): B =
        setPrivacyButtonTextAndUrl(getString(displayText), getString(url))

    fun setSettingsButton(@StringRes displayText: Int): B =
        setSettingsButton(getString(displayText))

    /**
     * B has no known members, so inside apply the slot assignment resolves to this base instance,
     * and builder serves only as the return value.
     */
    fun setAcceptButton(displayText: String): B =
        builder.apply { acceptButton = PublisherUiMetadata.createAcceptButton(displayText) }

    fun setConsentText(displayText: String): B =
        builder.apply { consentTextView = PublisherUiMetadata.createConsentText(displayText) }

    fun setDeclineButton(displayText: String): B =
        builder.apply { declineButton = PublisherUiMetadata.createDeclineButton(displayText) }

    fun setDoNotSellButtonTextAndUrl(displayText: String, url: String): B =
        builder.apply { doNotSellButton = PublisherUiMetadata.createDoNotSellButton(displayText, url) }

    fun setPrivacyButtonTextAndUrl(displayText: String, url: String): B =
        builder.apply { privacyButton = PublisherUiMetadata.createPrivacyButton(displayText, url) }

    fun setSettingsButton(displayText: String): B =
        builder.apply { settingsButton = PublisherUiMetadata.createSettingsButton(displayText) }
}

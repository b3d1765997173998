/*
 * Describes one piece of publisher-defined consent UI, such as a button or text view, with its
 * text and optional link, mapped from JSON through Gson field names. The factory methods each fix
 * the UiElement, and for all but createCustom the element type is then derived from that element
 * by the constructor's default. The contract's placeholder and metadata id are always null, and
 * the view text is always the stored display text.
 */
package io.vallelin.consent.network.models.data

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElement.*
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.consent.network.models.specs.PublisherUiMetadataContract

data class PublisherUiMetadata(
    @SerializedName("display_text")
    override val displayText: String,
    @SerializedName("uri")
    override val url: String?,
    @SerializedName("uiElement")
    override val uiElement: UiElement?,
    @SerializedName("ui_element_type_id")
    override val uiElementType: UiElementType? = when (uiElement) {
        /**
         * The default applies only when no uiElementType is passed; any of these five button
         * elements yields BUTTON, e.g. createSettingsButton("Settings") gets BUTTON.
         */
        ACCEPT_BUTTON,
        DECLINE_BUTTON,
        SETTINGS_BUTTON,
        PRIVACY_BUTTON,
        DO_NOT_SELL_BUTTON -> UiElementType.BUTTON
        /**
         * A publisher element gets no derived type; createCustom supplies its own type instead,
         * which may still be null.
         */
        PUBLISHER_ELEMENT -> null
        CONSENT_TEXT_VIEW -> UiElementType.TEXT_VIEW
        null -> null
    }
) : PublisherUiMetadataContract {

    // Publisher entries carry no placeholder or metadata id, so both are fixed at null to meet the
    // contract.
    override val placeholder: String? = null
    override val uiMetadataId: Int? = null
    // A null url falls back to the given default, e.g. createAcceptButton("OK").urlOrDefault("x")
    // returns "x".
    override fun urlOrDefault(defaultUrl: String): String = url ?: defaultUrl
    // appName is ignored, so the stored text is returned unchanged.
    override fun viewText(appName: String): String = displayText

    companion object {

        @JvmStatic
        fun createAcceptButton(displayText: String) = PublisherUiMetadata(
            displayText = displayText,
            url = null,
            uiElement = ACCEPT_BUTTON
        )

        @JvmStatic
        fun createConsentText(displayText: String) = PublisherUiMetadata(
            displayText = displayText,
            url = null,
            uiElement = CONSENT_TEXT_VIEW
        )

        /**
         * This is the only factory that passes uiElementType itself, so the element-based default
         * is not used.
         */
        @JvmStatic
        @JvmOverloads
        fun createCustom(
            displayText: String,
            url: String? = null,
            type: UiElementType? = null
        ) = PublisherUiMetadata(
            displayText = displayText,
            url = url,
            uiElement = PUBLISHER_ELEMENT,
            uiElementType = type
        )

        @JvmStatic
        fun createDeclineButton(displayText: String) = PublisherUiMetadata(
            displayText = displayText,
            url = null,
            uiElement = DECLINE_BUTTON
        )

        /**
         * Do-not-sell and privacy buttons require a url, unlike the accept and decline buttons,
         * which never get one.
         */
        @JvmStatic
        fun createDoNotSellButton(displayText: String, url: String) = PublisherUiMetadata(
            displayText = displayText,
            url = url,
            uiElement = DO_NOT_SELL_BUTTON
        )

        @JvmStatic
        fun createPrivacyButton(displayText: String, url: String) = PublisherUiMetadata(
            displayText = displayText,
            url = url,
            uiElement = PRIVACY_BUTTON
        )

        @JvmStatic
        @JvmOverloads
        fun createSettingsButton(displayText: String, url: String? = null) = PublisherUiMetadata(
            displayText = displayText,
            url = url,
            uiElement = SETTINGS_BUTTON
        )
    }
}

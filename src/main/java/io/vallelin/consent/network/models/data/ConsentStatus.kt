/*
 * Holds a user's consent status, read by Gson from snake_case JSON keys or built from a
 * ConsentStatusApi response plus a separately supplied gaid.
 */
package io.vallelin.consent.network.models.data

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.models.api.ConsentStatusApi
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.specs.ConsentStatusContract

/**
 * Every field is nullable, so an absent value stays null instead of failing. consentType is also
 * null when consentTypeId is null or no ConsentType has that ordinal, e.g. id 7 with only five
 * constants.
 */
data class ConsentStatus(
        @SerializedName(value = "jurisdiction")
        override val jurisdiction: String?,
        @SerializedName(value = "reconsent_required")
        override val reconsentRequired: Boolean?,
        @SerializedName(value = "responded_at")
        override val respondedAt: Long?,
        @SerializedName(value = "consent_type")
        override val consentType: ConsentType?,
        @SerializedName(value = "ui_elements")
        override val uiElements: List<UiElement>?,
        override val gaid: String?

): ConsentStatusContract {

    // Ids are enum ordinals; ids without a matching enum constant are dropped
    constructor(consentStatusApi: ConsentStatusApi, gaid: String?): this(
        jurisdiction = consentStatusApi.jurisdiction,
        reconsentRequired = consentStatusApi.reconsentRequired,
        respondedAt = consentStatusApi.respondedAt,
        consentType = consentStatusApi.consentTypeId?.let { nonNullId ->
            ConsentType.values().firstOrNull { it.ordinal == nonNullId }
        },
        uiElements = consentStatusApi.uiElementIds?.mapNotNull { id ->
            UiElement.values().firstOrNull { it.ordinal == id.toInt() }
        },
        gaid = gaid
    )
}

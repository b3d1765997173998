package io.vallelin.consent.network.models.api

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.data.ConsentStatus
import io.vallelin.consent.network.models.specs.ConsentStatusApiContract

/**
 * Data model for consent status coming from the server
 *
 * @param jurisdiction consent jurisdiction
 * @param reconsentRequired value indicating if an updated consent decision is required from the user.
 * @param respondedAt timestamp when the user responded to the consent UI.
 *
 * @param uiElementIds list of [UiElement] ints
 * @param consentTypeId [ConsentType] int
 */
data class ConsentStatusApi(

        @SerializedName("jurisdiction")
        override val jurisdiction: String?,

        @SerializedName("reconsent_required")
        override val reconsentRequired: Boolean?,

        @SerializedName("responded_at")
        override val respondedAt: Long?,

        @SerializedName("ui_element_ids")
        override val uiElementIds: List<Int>?,

        @SerializedName("consent_type")
        override val consentTypeId: Int?

) : ConsentStatusApiContract {

    /**
     * Converts a domain ConsentStatus back to the wire model. Enums are sent as their ordinal, so
     * reordering or inserting constants in the UiElement or ConsentType enums changes the ints
     * sent to the server. A null uiElements list or consentType stays null rather than becoming an
     * empty list.
     */
    constructor(consentStatus: ConsentStatus) : this(consentStatus.jurisdiction,
            consentStatus.reconsentRequired, consentStatus.respondedAt,
            consentStatus.uiElements?.map { it.ordinal }, consentStatus.consentType?.ordinal)
}

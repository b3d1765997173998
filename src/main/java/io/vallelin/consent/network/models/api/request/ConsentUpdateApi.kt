/*
 * Builds the JSON body of a consent update from a ConsentUpdate through the secondary constructor.
 * Each property overrides ConsentUpdateApiContract, and Gson writes it under the snake_case key in
 * its SerializedName annotation.
 */
package io.vallelin.consent.network.models.api.request

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.api.PublisherUiMetadataApi
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.request.publisherElementsApi
import io.vallelin.consent.network.models.specs.ConsentUpdateApiContract
import io.vallelin.utils.core.geocoding.GeocoderAddress

/**
 * uiElementMetadataIds, publisherElementsApi and geoData may be null. The values sent for
 * uiElementIds and consentType are enum ordinals, so they depend on the order in which the enum
 * constants are declared: the third constant goes out as 2, and reordering the constants changes
 * what the server receives. Publisher elements come from the publisherElementsApi() extension on
 * ConsentUpdate.
 */
data class ConsentUpdateApi(

        @SerializedName("gaid")
        override val gaid: String,

        @SerializedName("ui_element_ids")
        override val uiElementIds: List<Int>,

        @SerializedName("ui_element_metadata_ids")
        override val uiElementMetadataIds: List<Int>?,

        @SerializedName("consent_type")
        override val consentType: Int,

        @SerializedName("responded_at")
        override val respondedAt: Long,

        @SerializedName("locale")
        override val locale: String,

        @SerializedName("publisher_elements")
        override val publisherElementsApi: List<PublisherUiMetadataApi>?,

        @SerializedName("reconsent")
        override val reconsent: Boolean,

        @SerializedName("sdk_version")
        override val sdkVersion: String,

        @SerializedName("geo_data")
        override val geoData: GeocoderAddress?

) : ConsentUpdateApiContract {

    // UI elements and the consent type are sent as their enum ordinals
    constructor(consentUpdate: ConsentUpdate) : this(
            consentUpdate.gaid,
            consentUpdate.uiElements.map { it.ordinal },
            consentUpdate.uiElementMetadataIds,
            consentUpdate.consentType.ordinal,
            consentUpdate.respondedAt,
            consentUpdate.locale,
            consentUpdate.publisherElementsApi(),
            consentUpdate.reconsent,
            consentUpdate.sdkVersion,
            consentUpdate.geoData
        )

}

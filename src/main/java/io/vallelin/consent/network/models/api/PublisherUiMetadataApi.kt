package io.vallelin.consent.network.models.api

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.specs.PublisherUiMetadataApiContract

/**
 * Data model for UI metadata coming from the server
 * @param displayText string to display in place of a ${placeholder}
 * @param url URL for links
 * @param uiElementId [UiElement] int
 * @param uiElementTypeId [UiElementType] int
 */
data class PublisherUiMetadataApi(

        @SerializedName("display_text")
        override val displayText: String?,

        @SerializedName("uri")
        override val url: String?,

        @SerializedName("ui_element_id")
        override val uiElementId: Int?,

        @SerializedName("ui_element_type_id")
        override val uiElementTypeId: Int?

) : PublisherUiMetadataApiContract {

    @Transient
    override val placeholder: String? = null

    /**
     * Also skipped by Gson, so it is always null for publisher metadata, unlike the recommended
     * model, which reads ui_element_metadata_id.
     */
    @Transient
    override val uiMetadataId: Int? = null

    /**
     * Builds the wire model from domain data, sending uiElement and uiElementType as enum
     * ordinals. Changing enum order changes the ids sent.
     */
    constructor(publisherUiMetadata: PublisherUiMetadata) : this(
            publisherUiMetadata.displayText, publisherUiMetadata.url,
            publisherUiMetadata.uiElement?.ordinal, publisherUiMetadata.uiElementType?.ordinal)
}

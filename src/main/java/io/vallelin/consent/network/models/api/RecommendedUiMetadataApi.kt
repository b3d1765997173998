package io.vallelin.consent.network.models.api

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.specs.RecommendedUiMetadataApiContract

/**
 * Data model for UI metadata coming from the server
 * @param displayText string to display in place of a ${placeholder}
 * @param url URL for links
 * @param uiElementId [UiElement] int
 * @param uiElementTypeId [UiElementType] int
 * @param placeholder substitution placeholder
 * @param uiMetadataId UI element metadata ID
 */
data class RecommendedUiMetadataApi(

        @SerializedName("display_text")
        override val displayText: String?,

        @SerializedName("uri")
        override val url: String?,

        @SerializedName("ui_element_id")
        override val uiElementId: Int?,

        @SerializedName("ui_element_type_id")
        override val uiElementTypeId: Int?,

        @SerializedName("placeholder")
        override val placeholder: String?,

        @SerializedName("ui_element_metadata_id")
        override val uiMetadataId: Int?

) : RecommendedUiMetadataApiContract {

    /**
     * Mirrors the server fields one-to-one. Only uiElement and uiElementType are converted, to
     * their enum ordinals, so those enums' declaration order must match the server's ids. A null
     * enum gives a null id. The placeholder and uiMetadataId values are copied unchanged.
     */
    constructor(recommendedUiMetadata: RecommendedUiMetadata) : this(
            recommendedUiMetadata.displayText, recommendedUiMetadata.url, recommendedUiMetadata.uiElement?.ordinal,
            recommendedUiMetadata.uiElementType?.ordinal, recommendedUiMetadata.placeholder,
            recommendedUiMetadata.uiMetadataId)
}

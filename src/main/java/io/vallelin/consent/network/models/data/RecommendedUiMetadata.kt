/*
 * Holds UI metadata recommended by the server, either mapped straight from JSON by Gson or built
 * from a RecommendedUiMetadataApi object. The secondary constructor copies the text fields and the
 * metadata id as they are and turns the integer element ids into enum constants by position. An id
 * that matches no position, or a missing id, leaves the enum field null.
 */
package io.vallelin.consent.network.models.data

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.models.api.RecommendedUiMetadataApi
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.consent.network.models.specs.RecommendedUiMetadataContract

data class RecommendedUiMetadata(
    @SerializedName("uri")
    override val url: String?,
    @SerializedName("placeholder")
    override val placeholder: String?,
    @SerializedName("display_text")
    override val displayText: String?,
    @SerializedName("uiElement")
    override val uiElement: UiElement?,
    @SerializedName("uiElementType")
    override val uiElementType: UiElementType?,
    @SerializedName("ui_element_metadata_id")
    override val uiMetadataId: Int?
) : RecommendedUiMetadataContract {

    // The API sends element and element type ids as enum ordinals.
    constructor(recommendedUiMetadataApi: RecommendedUiMetadataApi) : this(
        url = recommendedUiMetadataApi.url,
        placeholder = recommendedUiMetadataApi.placeholder,
        displayText = recommendedUiMetadataApi.displayText,
        uiElement = recommendedUiMetadataApi.uiElementId?.let { uiElementId ->
            try {
                // The lookup matches by declaration position, so reordering UiElement constants
                // changes which element an id maps to; an id with no matching ordinal, e.g. -1,
                // gives null.
                UiElement.values().firstOrNull { it.ordinal == uiElementId }
            } catch (e: IllegalArgumentException) {
                null
            }
        },
        uiElementType = recommendedUiMetadataApi.uiElementTypeId?.let { uiElementTypeId ->
            try {
                // This is the same ordinal lookup for the type; a null id skips it through let and
                // stays null.
                UiElementType.values().firstOrNull { it.ordinal == uiElementTypeId }
            } catch (e: IllegalArgumentException) {
                null
            }
        },
        uiMetadataId = recommendedUiMetadataApi.uiMetadataId
    )
}

/*
 * Holds the recommended-UI response read from JSON and adds two extension functions that turn its
 * raw id list and metadata list into data-layer types. Each function returns null when its list is
 * absent.
 */
package io.vallelin.consent.network.models.api.response

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.api.RecommendedUiMetadataApi
import io.vallelin.consent.network.models.specs.RecommendedUiElementsResponseApiContract

data class RecommendedUiInfoResponseApi(@SerializedName("jurisdiction") override val jurisdiction: String,
                                                 @SerializedName("epoch_date") override val epochDate: Long,
                                                 @SerializedName("ui_element_ids") override val recommendedUiElementIds: List<Int>?,
                                                 @SerializedName("recommended_ui_metadata") override val recommendedUiMetadataApiList: List<RecommendedUiMetadataApi>?)
    : RecommendedUiElementsResponseApiContract

/**
 * Each id is used as an index into UiElement.values(), so it maps by ordinal. getOrNull drops an
 * out-of-range id such as 99 or -1 instead of throwing.
 */
fun RecommendedUiInfoResponseApi.recommendedUiElements(): List<io.vallelin.consent.network.models.enums.UiElement>? =
        recommendedUiElementIds?.mapNotNull { id -> io.vallelin.consent.network.models.enums.UiElement.values().getOrNull(id) }

/**
 * Wraps each metadata entry one-to-one in a RecommendedUiMetadata, keeping the list's order and
 * size.
 */
fun RecommendedUiInfoResponseApi.recommendedUiMetadata(): List<io.vallelin.consent.network.models.data.RecommendedUiMetadata>? =
        recommendedUiMetadataApiList?.map { io.vallelin.consent.network.models.data.RecommendedUiMetadata(it) }

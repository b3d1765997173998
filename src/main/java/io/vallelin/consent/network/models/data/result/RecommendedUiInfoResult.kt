/*
 * Carries recommended UI elements and metadata for a jurisdiction. An instance is either filled by
 * Gson using the annotated JSON keys or built from an API response plus an optional geocoded
 * address. The secondary constructor is the success path: it leaves throwable null and sets a
 * fixed success message.
 */
package io.vallelin.consent.network.models.data.result

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi
import io.vallelin.consent.network.models.api.response.recommendedUiElements
import io.vallelin.consent.network.models.api.response.recommendedUiMetadata
import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.specs.RecommendedUiElementsResultContract
import io.vallelin.utils.core.geocoding.GeocoderAddress

/**
 * geoAddress and throwable are mutable and default to null, so they can be set after construction.
 */
data class RecommendedUiInfoResult(
    @SerializedName("jurisdiction")
    override val jurisdiction: String?,

    @SerializedName("epoch_date")
    override val epochDate: Long?,

    @SerializedName("recommended_ui_elements")
    override val uiElementList: List<UiElement>?,

    @SerializedName("recommended_ui_metadata")
    override val recommendedUiMetadataList: List<RecommendedUiMetadata>?,

    @SerializedName("geo_data")
    override var geoAddress: GeocoderAddress? = null,

    override var throwable: Throwable? = null,

    override val infoMessage: String
) : RecommendedUiElementsResultContract {

    /**
     * Metadata is copied into a mutable list only when the extension returns a list; a null result
     * stays null.
     */
    constructor(
        recommendedUiInfoResponseApi: RecommendedUiInfoResponseApi,
        address: GeocoderAddress? = null
    ) : this(
        recommendedUiInfoResponseApi.jurisdiction,
        recommendedUiInfoResponseApi.epochDate,
        recommendedUiInfoResponseApi.recommendedUiElements(),
        recommendedUiInfoResponseApi.recommendedUiMetadata()?.toMutableList(),
        address,
        null,
        "Successfully retrieved recommended UiElements from API."
    )

}

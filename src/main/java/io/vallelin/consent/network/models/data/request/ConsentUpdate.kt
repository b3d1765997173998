/*
 * Describes one consent response as a Gson request body, where each property maps to a snake_case
 * JSON key through @SerializedName and fulfils ConsentUpdateContract. The extension below turns
 * its optional publisher elements into API objects.
 */
package io.vallelin.consent.network.models.data.request

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.specs.ConsentUpdateContract
import io.vallelin.utils.core.geocoding.GeocoderAddress

/**
 * uiElementMetadataIds, publisherElements and geoData are nullable, and Gson by default leaves
 * null fields out of the JSON; every other field must be supplied.
 */
data class ConsentUpdate(
    @SerializedName("gaid")
    override val gaid: String,
    @SerializedName("ui_elements")
    override val uiElements: List<UiElement>,

    @SerializedName("ui_element_metadata_ids")
    override val uiElementMetadataIds: List<Int>?,

    @SerializedName("consent_type")
    override val consentType: ConsentType,
    @SerializedName("responded_at")
    override val respondedAt: Long,
    @SerializedName("locale")
    override val locale: String,
    @SerializedName("publisher_elements")
    override val publisherElements: List<PublisherUiMetadata>?,
    @SerializedName("reconsent")
    override val reconsent: Boolean,
    @SerializedName("sdk_version")
    override val sdkVersion: String,
    @SerializedName("geo_data")
    override val geoData: GeocoderAddress?
) : ConsentUpdateContract

/**
 * Wraps each PublisherUiMetadata in a PublisherUiMetadataApi in the same order, returning null
 * when publisherElements is null and an empty list when it is empty.
 */
fun ConsentUpdate.publisherElementsApi(): List<io.vallelin.consent.network.models.api.PublisherUiMetadataApi>? =
        publisherElements?.map { io.vallelin.consent.network.models.api.PublisherUiMetadataApi(it) }

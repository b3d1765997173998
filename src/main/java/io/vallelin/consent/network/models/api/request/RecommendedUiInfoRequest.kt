package io.vallelin.consent.network.models.api.request

import com.google.gson.annotations.SerializedName
import io.vallelin.utils.core.geocoding.GeocoderAddress
import java.util.Locale

/** Body of consent/ui-elements: where and in which language the consent screen is shown. */
data class RecommendedUiInfoRequest(
        @SerializedName("locale") val locale: String,
        @SerializedName("geo_data") val geoData: GeocoderAddress?
) {
    /**
     * Sends Locale.toString form, e.g. "en_US" for Locale.US.
     */
    constructor(locale: Locale, deviceAddress: GeocoderAddress?) : this(locale.toString(), deviceAddress)
}

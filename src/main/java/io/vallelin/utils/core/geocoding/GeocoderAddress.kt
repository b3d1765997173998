package io.vallelin.utils.core.geocoding

/**
 * A place as the geocoder resolved it; all fields are optional.
 */
data class GeocoderAddress(
        val lat: Double? = null,
        val lng: Double? = null,
        val countryCode: String? = null,
        val adminArea: String? = null,
        val postalCode: String? = null
)

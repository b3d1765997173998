package io.vallelin.consent.network.models.data.result

import io.vallelin.utils.core.geocoding.GeocoderAddress

/**
 * Only latitude and longitude of the address are kept.
 */
fun GeocoderAddress.toCoordinates() = Coordinates(lat, lng)

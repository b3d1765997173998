/*
 * Mirrors the Coordinates model as a raw record of latitude and longitude, with fromModel and
 * toModel copying both values across unchanged in each direction.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import androidx.annotation.Keep
import com.elnezo.cuebiqsdk.sdk2.models.Coordinates

@Keep
data class CoordinatesRawV1(
    val latitude: Double,
    val longitude: Double
) {

    companion object {

        fun fromModel(coordinates: Coordinates) = CoordinatesRawV1(
            latitude = coordinates.latitude,
            longitude = coordinates.longitude
        )
    }

    fun toModel() = Coordinates(
        latitude = latitude,
        longitude = longitude
    )
}

/*
 * Stores a latitude and longitude in degrees and computes the distance to another pair, which
 * Info.isInfoNear uses for radius checks.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.MathUtils

data class Coordinates (
    val latitude: Double,
    val longitude: Double
) {
    fun distance(toCoordinates: Coordinates): Double {
        // Haversine distance in meters, using an Earth radius of 6378137 m
        val dLat = this.latitude - toCoordinates.latitude
        val dLong = this.longitude - toCoordinates.longitude
        // Both differences are converted to radians only inside the terms; for example, points
        // 0.001 degrees of latitude apart come out at about 111 m.
        return (2.0 * 6378137 * Math.asin(
            Math.sqrt(
                MathUtils.hav(Math.toRadians(dLat)) +
                MathUtils.cos(Math.toRadians(this.latitude)) * MathUtils.cos(Math.toRadians(toCoordinates.latitude)) * MathUtils.hav(Math.toRadians(dLong))
            )
        ))
    }
}

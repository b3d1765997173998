package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.models.collection.Info

/** One location fix on the wire. */
data class LocationRaw(
    val a: Double,              // altitude
    val b: Float,               // accuracy
    val c: Double,              // latitude
    val d: Double,              // longitude
    val i: Int,                 // speed
    val j: Float                // bearing
)

/** One collected point on the wire; times are in seconds. */
data class InfoRaw(
    val d: LocationRaw? = null, // location
    val e: Long,                // timestamp
    val aa: List<EventRaw>? = null,
    val f: Float? = null,       // battery level
    val j: String? = null,      // data connection type
    val l: Boolean? = null,     // roaming
    val i: Boolean? = null,     // app in background
    val k: Long? = null,        // last seen
    val n: String? = null,      // ip address
    val p: String               // location permission status
) {
    companion object {
        fun buildFrom(info: Info): InfoRaw {
            val location = info.category.located
            // The when covers every Category subtype, so adding one fails to compile until it is
            // handled. A Location point has no events, so aa stays null.
            val events = when (val c = info.category) {
                is Category.Event -> c.eventList
                is Category.Both -> c.event
                is Category.Location -> null
            }
            // d is null for an event-only point, whose located is null. LocationRaw takes
            // altitude, accuracy, latitude, longitude, speed, bearing, matching a to j.
            // Milliseconds become whole seconds, truncated: 12_345_999 gives 12_345. p is the enum
            // constant's name, so renaming a constant changes the wire value.
            return InfoRaw(
                d = location?.let { LocationRaw(it.altitude, it.accuracy, it.coordinates.latitude, it.coordinates.longitude, it.speed, it.bearing) },
                e = info.category.time.time / 1000,
                aa = events?.map { EventRaw.buildFrom(it) },
                f = info.metadata.batteryLevel,
                j = info.metadata.dataConnectionType,
                l = info.metadata.isRoaming,
                i = info.metadata.isAppInBkg,
                k = info.metadata.lastSeen?.let { it.time / 1000 },
                n = info.metadata.ipAddress?.ip,
                p = info.metadata.locationPermissionStatus.name
            )
        }
    }
}

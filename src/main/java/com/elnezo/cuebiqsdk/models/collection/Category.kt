package com.elnezo.cuebiqsdk.models.collection

import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import java.util.Date

/**
 * What one collected point holds: a location, a list of events, or a location plus events.
 */
sealed class Category {

    data class Location(
        val coordinates: Coordinates,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ) : Category()

    data class Event(val eventList: List<CEvent>, val timestamp: Date) : Category()

    data class Both(val location: Location, val event: List<CEvent>) : Category()

    val located: Location?
        get() = when (this) {
            is Location -> this
            is Both -> location
            is Event -> null
        }

    /**
     * A Both point takes its time from its location.
     */
    val time: Date
        get() = when (this) {
            is Location -> timestamp
            is Event -> timestamp
            is Both -> location.timestamp
        }

    /**
     * An IP call is made for a located point when the IP echo is enabled and the last located
     * point of the buffer is older than the IP life, or carries no IP.
     */
    fun needIpCall(infoList: InfoList, sdkSettings: SDKSettings): Boolean {
        // Points without a location never need an IP call.
        val newLocation = located ?: return false
        // A life of zero or less turns the IP call off.
        if (sdkSettings.ipCallLifeSeconds <= 0) return false
        // When the buffer has no earlier located point, the call is made.
        val last = infoList.list.lastOrNull { it.category.located != null } ?: return true
        if (last.metadata.ipAddress == null) return true
        // Age in whole seconds. For example, timestamps 3,600,500 ms apart give 3600 s, and with a
        // life of 3600 that triggers a call. A point older than the last one gives a negative age
        // and no call.
        val ageSeconds = (newLocation.timestamp.time - last.category.time.time) / 1000
        return ageSeconds >= sdkSettings.ipCallLifeSeconds
    }
}

data class Coordinates(val latitude: Double, val longitude: Double) {

    /** Haversine distance in meters. */
    fun distance(to: Coordinates): Double {
        val dLat = Math.toRadians(to.latitude - latitude)
        val dLon = Math.toRadians(to.longitude - longitude)
        val a = Math.sin(dLat / 2).let { it * it } +
                Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(to.latitude)) *
                Math.sin(dLon / 2).let { it * it }
        // 6378137 is the earth radius in meters used here. One degree of latitude comes to about
        // 111,319 m.
        return 2.0 * 6378137.0 * Math.asin(Math.sqrt(a))
    }
}

/**
 * A named event carrying up to four optional string values.
 */
data class CEvent(
    val name: String,
    val event1: String? = null,
    val event2: String? = null,
    val event3: String? = null,
    val event4: String? = null
)

package com.elnezo.cuebiqsdk.models.collection

import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import java.util.Date
import java.util.regex.Pattern

/**
 * One collected point with the device state at the time it was taken.
 */
data class Info(val category: Category, val metadata: Metadata) {

    val lastUpdateTime: Date get() = metadata.lastSeen ?: category.time

    /**
     * A new point near this one keeps this point's place and first time, adds the new point's
     * events, and takes the newer device state; lastSeen moves to the new point's time (a dwelling).
     */
    fun merging(acquired: Info): Info = copy(
        category = (acquired.category as? Category.Both)?.let {
            Category.Both(category.located!!, (category as? Category.Both)?.event.orEmpty() + it.event)
        } ?: category,
        metadata = metadata.copy(
            lastSeen = acquired.category.time,
            batteryLevel = acquired.metadata.batteryLevel ?: metadata.batteryLevel,
            dataConnectionType = acquired.metadata.dataConnectionType ?: metadata.dataConnectionType,
            isRoaming = acquired.metadata.isRoaming ?: metadata.isRoaming,
            isAppInBkg = acquired.metadata.isAppInBkg ?: metadata.isAppInBkg,
            ipAddress = acquired.metadata.ipAddress ?: metadata.ipAddress,
            locationPermissionStatus = acquired.metadata.locationPermissionStatus
        )
    )
}

data class Metadata(
    val lastSeen: Date? = null,
    val batteryLevel: Float? = null,
    val dataConnectionType: String? = null,
    val isRoaming: Boolean? = null,
    val isAppInBkg: Boolean? = null,
    val ipAddress: IpAddress? = null,
    val locationPermissionStatus: LocationPermissionStatus
)

/**
 * The buffer of collected points, oldest first.
 */
data class InfoList(val list: List<Info> = emptyList()) {

    /**
     * A located point within thresholdForDwelling meters of the last located point is merged into
     * it; any other is appended. Only the newest maxBufferSize points are kept.
     */
    fun appendingInfo(info: Info, maxBufferSize: Int, thresholdForDwelling: Int): InfoList {
        val newLocation = info.category.located
        val lastIndex = list.indexOfLast { it.category.located != null }
        val mutable = list.toMutableList()
        val last = list.getOrNull(lastIndex)?.category?.located
        if (newLocation != null && last != null &&
            last.coordinates.distance(newLocation.coordinates) <= thresholdForDwelling
        ) {
            mutable[lastIndex] = mutable[lastIndex].merging(info)
        } else {
            mutable.add(info)
        }
        return InfoList(mutable.takeLast(maxOf(maxBufferSize, 1)))
    }

    /** What is left after the sent points are taken away. */
    fun removing(sent: InfoList): InfoList = InfoList(list.filterNot { it in sent.list })
}

/**
 * A public IP address, v4 or v6.
 */
sealed class IpAddress {
    abstract val ip: String

    data class IpV4(override val ip: String) : IpAddress()
    data class IpV6(override val ip: String) : IpAddress()

    companion object {
        private val IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$")
        private val IPV6 = Pattern.compile("^[0-9a-fA-F:]*:[0-9a-fA-F:.]*$")

        operator fun invoke(ip: String): IpAddress? = when {
            IPV4.matcher(ip).matches() -> IpV4(ip)
            IPV6.matcher(ip).matches() -> IpV6(ip)
            else -> null
        }

        /** Falls back to v4 for a string that matches neither pattern. */
        fun unsafeConstructor(ip: String): IpAddress = invoke(ip) ?: IpV4(ip)
    }
}

package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.CEvent
import com.elnezo.cuebiqsdk.models.collection.Coordinates
import com.elnezo.cuebiqsdk.models.collection.Metadata
import java.util.Date

/**
 * Stored form of Coordinates; it holds the same two values.
 */
data class CoordinatesRawV1(val latitude: Double, val longitude: Double) {
    fun toModel() = Coordinates(latitude, longitude)

    companion object {
        fun fromModel(coordinates: Coordinates) = CoordinatesRawV1(coordinates.latitude, coordinates.longitude)
    }
}

/**
 * Mirrors CEvent field for field, and absent values read back as null.
 */
data class CEventRawV1(
    val name: String,
    val event1: String? = null,
    val event2: String? = null,
    val event3: String? = null,
    val event4: String? = null
) {
    fun toModel() = CEvent(name, event1, event2, event3, event4)

    companion object {
        fun fromModel(event: CEvent) = CEventRawV1(event.name, event.event1, event.event2, event.event3, event.event4)
    }
}

/**
 * Stored form of Metadata; absent values read back as null.
 */
data class MetadataRawV1(
    val lastSeen: Date? = null,
    val batteryLevel: Float? = null,
    val dataConnectionType: String? = null,
    val roaming: Boolean? = null,
    val appInBackground: Boolean? = null,
    val ipAddress: IpAddressRawV1? = null,
    val locationPermissionStatus: LocationPermissionStatusRawV1
) {
    /**
     * The stored fields roaming and appInBackground map to isRoaming and isAppInBkg. Renaming a
     * raw field changes its stored key.
     */
    fun toModel() = Metadata(
        lastSeen = lastSeen,
        batteryLevel = batteryLevel,
        dataConnectionType = dataConnectionType,
        isRoaming = roaming,
        isAppInBkg = appInBackground,
        ipAddress = ipAddress?.toModel(),
        locationPermissionStatus = locationPermissionStatus.toModel()
    )

    companion object {
        // A missing IP stays null. Every other field is copied as is.
        fun fromModel(metadata: Metadata) = MetadataRawV1(
            lastSeen = metadata.lastSeen,
            batteryLevel = metadata.batteryLevel,
            dataConnectionType = metadata.dataConnectionType,
            roaming = metadata.isRoaming,
            appInBackground = metadata.isAppInBkg,
            ipAddress = metadata.ipAddress?.let { IpAddressRawV1.fromModel(it) },
            locationPermissionStatus = LocationPermissionStatusRawV1.fromModel(metadata.locationPermissionStatus)
        )
    }
}

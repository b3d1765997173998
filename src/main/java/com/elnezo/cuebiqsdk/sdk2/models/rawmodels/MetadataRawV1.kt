/*
 * Raw counterpart of Metadata that copies each field across in fromModel and toModel, converting
 * only the nested IP address and location status through their raw types.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import androidx.annotation.Keep
import com.elnezo.cuebiqsdk.sdk2.models.Metadata
import java.util.Date

/**
 * debugMode and locationStatus have no default and must always be given, while every other field
 * defaults to null when absent.
 */
@Keep
data class MetadataRawV1(
    val lastSeen: Date? = null,
    val debugMode: Boolean,
    val batteryLevel: Float? = null,
    val dataConnectionType: String? = null,
    val isRoaming: Boolean? = null,
    val isInBackground: Boolean? = null,
    val ipAddress: IpAddressRawV1? = null,
    val locationStatus: LocationPermissionStatusRawV1
) {

    companion object {

        fun fromModel(metadata: Metadata) = MetadataRawV1(
            lastSeen = metadata.lastSeen,
            debugMode = metadata.debugMode,
            batteryLevel = metadata.batteryLevel,
            dataConnectionType = metadata.dataConnectionType,
            isRoaming = metadata.isRoaming,
            isInBackground = metadata.isInBackground,
            ipAddress = metadata.ipAddress?.let { ipAddress ->
                IpAddressRawV1.fromModel(ipAddress)
            },
            locationStatus =
                LocationPermissionStatusRawV1.fromModel(metadata.locationStatus)
        )
    }

    fun toModel() = Metadata(
        lastSeen = lastSeen,
        debugMode = debugMode,
        batteryLevel = batteryLevel,
        dataConnectionType = dataConnectionType,
        isRoaming = isRoaming,
        isInBackground = isInBackground,
        ipAddress = ipAddress?.toModel(),
        locationStatus = locationStatus.toModel()
    )
}

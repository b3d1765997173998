package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus
import java.util.Date

/**
 * Metadata not present in [Info]
 */
data class Metadata(
    val lastSeen: Date? = null,
    val debugMode: Boolean,
    /**
     * Device's battery level
     */
    val batteryLevel: Float? = null,
    /**
     * Current data connection type
     */
    val dataConnectionType : String? = null,
    /**
     * Whether or not on roaming
     */
    val isRoaming: Boolean? = null,
    /**
     * Indicator whether application is running in foreground or background
     */
    val isInBackground : Boolean? = null,
    /**
     * Public IP address
     */
    val ipAddress: IpAddress? = null,

    val locationStatus: LocationPermissionStatus
)

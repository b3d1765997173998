/*
 * Location state for server sync, with getSubtype supplying the JSON tag. build maps an UNKNOWN
 * service status to the Unknown object and any other service status to Known with both values.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable

internal sealed class LocationStatus: JsonSerializable {

    object Unknown: LocationStatus() {
        /**
         * Equal to any instance of this class, not only to the same reference.
         */
        override fun equals(other: Any?): Boolean {
            return other?.javaClass == javaClass
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    data class Known internal constructor(
            val locationServiceStatus: LocationServiceStatus,
            val locationPermissionStatus: LocationPermissionStatus
    ): LocationStatus()

    companion object {
        fun build(
                service: LocationServiceStatus,
                permission: LocationPermissionStatus
        ): LocationStatus {
            return when (service) {
                // The permission argument is dropped in this branch.
                LocationServiceStatus.UNKNOWN -> Unknown
                else -> Known(service, permission)
            }
        }
    }

    override fun getSubtype(): String {
        return when (this) {
            is Unknown -> "unknown"
            is Known -> "known"
        }
    }
}

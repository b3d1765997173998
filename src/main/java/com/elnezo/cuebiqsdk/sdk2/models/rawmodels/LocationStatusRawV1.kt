/*
 * Sealed raw location status with two cases, an Unknown object and a Known pair of service and
 * permission statuses, each reporting its own subtype tag for JsonSerializable.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import androidx.annotation.Keep
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable

@Keep
sealed class LocationStatusRawV1 : JsonSerializable {

    /**
     * The when is exhaustive over the sealed subclasses, so adding one fails to compile until it
     * gets its own tag here.
     */
    override val subtype: String
        get() = when (this) {
            is Unknown -> "unknown"
            is Known -> "known"
        }

    object Unknown : LocationStatusRawV1() {

        // Any instance of this class counts as equal, not only the singleton
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (Unknown::class.java != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int = Unknown::class.java.hashCode()
    }

    data class Known(
        val locationServiceStatus: LocationServiceStatusRawV1,
        val locationPermissionStatus: LocationPermissionStatusRawV1
    ) : LocationStatusRawV1()
}

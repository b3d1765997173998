/*
 * A stored location status is either Unknown or Known, a pair of service and permission statuses;
 * Jackson writes a "type" property naming the subtype and reads it back to pick the subclass.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = "type"
)
/**
 * These names are the "type" values in stored JSON, so renaming one stops older data from being
 * read.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = LocationStatusRawV2.Unknown::class, name = "unknown"),
    JsonSubTypes.Type(value = LocationStatusRawV2.Known::class, name = "known")
)
sealed class LocationStatusRawV2 {

    object Unknown : LocationStatusRawV2() {

        // Equal to any object of exactly this class
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing exact classes makes a separately created Unknown instance, such as one
            // from deserialization, equal to this one.
            if (Unknown::class.java != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int = Unknown::class.java.hashCode()
    }

    data class Known(

        val locationServiceStatus: LocationServiceStatusRawV1,
        val locationPermissionStatus: LocationPermissionStatusRawV1
    ) : LocationStatusRawV2()
}

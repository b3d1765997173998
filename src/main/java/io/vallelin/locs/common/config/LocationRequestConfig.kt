/*
 * Holds the settings for a location request as a mutable, Gson-mapped data class. Each property is
 * bound to a JSON key through a companion constant and has a default, so a config can be built
 * with no arguments and then partly filled from JSON.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName

data class LocationRequestConfig @JvmOverloads constructor(
    @SerializedName(PRIORITY_SERIALIZED_NAME)
    var priority: Int = 0,
    @SerializedName(ENABLE_NATIVE_LOCATION_MANAGER_SERIALIZED_NAME)
    var enableNativeLocMgr: Boolean = false,
    @SerializedName(ENABLED_SERIALIZED_NAME)
    var enabled: Boolean = false,
    @SerializedName(INTERVAL_SERIALIZED_NAME)
    var interval: Long = ONE_HOUR_IN_MILLIS, // 1 hour in milliseconds
    @SerializedName(INTERVAL_BELOW_OREO_SERIALIZED_NAME)
    var intervalBelowOreo: Long = ONE_HOUR_IN_MILLIS, // 1 hour in milliseconds
    @SerializedName(SMALLEST_DISPLACEMENT_SERIALIZED_NAME)
    var smallestDisplacement: Float = 0F,
    @SerializedName(NUM_UPDATES_SERIALIZED_NAME)
    var numUpdates: Int? = null,
    @SerializedName(FASTEST_INTERVAL_SERIALIZED_NAME)
    var fastestInterval: Long = THIRTY_MINUTES_IN_MILLIS, // 30 minutes in milliseconds
    @SerializedName(FASTEST_INTERVAL_BELOW_OREO_SERIALIZED_NAME)
    var fastestIntervalBelowOreo: Long = THIRTY_MINUTES_IN_MILLIS, // 30 minutes in milliseconds
    @SerializedName(EXPIRATION_DURATION_SERIALIZED_NAME)
    var expirationDuration: Long? = null,
    @SerializedName(MAX_WAIT_TIME_SERIALIZED_NAME)
    var maxWaitTime: Long = ONE_HOUR_IN_MILLIS, // 1 hour in milliseconds
    @SerializedName(LOC_REQUEST_MINUTES_SERIALIZED_NAME)
    var locReqMinutes: Long = ONE_DAY_IN_MINUTES // 24 hours / one day
) {
    /**
     * Key names are constants so the annotations and other code reading the same JSON share one
     * spelling. Only the native location manager key is private.
     */
    companion object {
        /**
         * 24 hours × 60 = 1440. This value is in minutes, unlike the millisecond constants below.
         */
        const val ONE_DAY_IN_MINUTES = 1440L
        /**
         * 30 × 60 × 1000 = 1,800,000 ms.
         */
        const val THIRTY_MINUTES_IN_MILLIS = 1800000L
        /**
         * 60 × 60 × 1000 = 3,600,000 ms.
         */
        const val ONE_HOUR_IN_MILLIS = 3600000L
        private const val ENABLE_NATIVE_LOCATION_MANAGER_SERIALIZED_NAME = "enableNativeLocMgr"
        const val EXPIRATION_DURATION_SERIALIZED_NAME = "expirationDuration"
        const val FASTEST_INTERVAL_BELOW_OREO_SERIALIZED_NAME = "fastestIntervalBelowOreo"
        const val FASTEST_INTERVAL_SERIALIZED_NAME = "fastestInterval"
        const val INTERVAL_BELOW_OREO_SERIALIZED_NAME = "intervalBelowOreo"
        const val INTERVAL_SERIALIZED_NAME = "interval"
        const val LOC_REQUEST_MINUTES_SERIALIZED_NAME = "locReqMinutes"
        const val MAX_WAIT_TIME_SERIALIZED_NAME = "maxWaitTime"
        const val NUM_UPDATES_SERIALIZED_NAME = "numUpdates"
        const val PRIORITY_SERIALIZED_NAME = "priority"
        const val SMALLEST_DISPLACEMENT_SERIALIZED_NAME = "smallestDisplacement"
        const val ENABLED_SERIALIZED_NAME = "enabled"
    }
}

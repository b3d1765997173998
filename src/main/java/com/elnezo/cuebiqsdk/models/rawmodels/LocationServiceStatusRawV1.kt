/*
 * Storage copy of the location service status with the same three constants; fromModel maps each
 * domain value to its namesake, and the reverse is a separate extension.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus

enum class LocationServiceStatusRawV1 {

    ON,
    OFF,
    UNKNOWN
    ;

    companion object {

        fun fromModel(serviceStatus: LocationServiceStatus): LocationServiceStatusRawV1 {

            return when (serviceStatus) {

                LocationServiceStatus.ON -> ON
                LocationServiceStatus.OFF -> OFF
                LocationServiceStatus.UNKNOWN -> UNKNOWN
            }
        }
    }
}

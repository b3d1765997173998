/*
 * Mirrors the domain location permission status as a storage enum, with a one-to-one mapping
 * between same-named constants in each direction.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus

enum class LocationPermissionStatusRawV1 {

    WHEN_IN_USE,
    ALWAYS,
    DENIED
    ;

    /**
     * The when must cover every constant, so adding one here without a branch fails to compile.
     */
    fun toModel() = when (this) {

        WHEN_IN_USE -> LocationPermissionStatus.WHEN_IN_USE
        ALWAYS -> LocationPermissionStatus.ALWAYS
        DENIED -> LocationPermissionStatus.DENIED
    }

    companion object {

        /**
         * Likewise exhaustive over the domain enum, so both enums must keep matching constants.
         */
        fun fromModel(permission: LocationPermissionStatus) = when (permission) {

            LocationPermissionStatus.WHEN_IN_USE -> LocationPermissionStatusRawV1.WHEN_IN_USE
            LocationPermissionStatus.ALWAYS -> LocationPermissionStatusRawV1.ALWAYS
            LocationPermissionStatus.DENIED -> LocationPermissionStatusRawV1.DENIED
        }
    }
}

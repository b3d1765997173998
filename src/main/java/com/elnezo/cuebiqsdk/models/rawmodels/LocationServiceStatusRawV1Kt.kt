/*
 * Converts a stored service status back to the domain value name for name, the inverse of
 * LocationServiceStatusRawV1.fromModel.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus

fun LocationServiceStatusRawV1.toModel(): LocationServiceStatus {

    return when (this) {

        LocationServiceStatusRawV1.ON -> LocationServiceStatus.ON
        LocationServiceStatusRawV1.OFF -> LocationServiceStatus.OFF
        LocationServiceStatusRawV1.UNKNOWN -> LocationServiceStatus.UNKNOWN
    }
}

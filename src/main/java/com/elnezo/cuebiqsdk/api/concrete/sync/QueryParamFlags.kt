/*
 * Packs five boolean conditions into the single "f" query parameter, and fills them for a coverage
 * call from the GAID status and the device's location and Wi-Fi state.
 */
package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.extension.toInt
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus

data class QueryParamFlags(
        val isAfterCoverage: Boolean = true,
        val isGAIDOptOut: Boolean,
        val isLocationOn: Boolean,
        val isWifiEnabled: Boolean,
        val isWifiAlwaysScanning: Boolean = false
) {
    val flags: Pair<String,String>
        get() {
            // Joins each flag's toInt() text in field order, so the server reads the value by
            // position; reordering the fields changes the meaning of the string.
            return "f" to "${isAfterCoverage.toInt()}" +
                    "${isGAIDOptOut.toInt()}" +
                    "${isLocationOn.toInt()}" +
                    "${isWifiEnabled.toInt()}" +
                    "${isWifiAlwaysScanning.toInt()}"
        }

    companion object {
        /**
         * isAfterCoverage stays true and isWifiAlwaysScanning stays false; a Disabled GAID counts
         * as opted out, and any location status other than ON counts as off.
         */
        fun forCoverage(gaid: GAID.Available): QueryParamFlags {
            return QueryParamFlags(
                    isGAIDOptOut = when (gaid.status) {
                        GAID.Status.Enabled -> false
                        GAID.Status.Disabled -> true
                    },
                    isLocationOn = when (currentContextual.locationServiceStatus()) {
                        LocationServiceStatus.ON -> true
                        else -> false
                    },
                    isWifiEnabled = currentContextual.isWifiEnabled()
            )
        }
    }
}

/*
 * Packs five boolean conditions into one "f" query parameter with a digit per flag. The companion
 * builds a coverage instance from a GAID status ordinal and the current location and Wi-Fi state,
 * leaving isAfterCoverage and isWifiAlwaysScanning at their defaults.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.getCurrentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.extension.toInt
import com.elnezo.cuebiqsdk.models.consent.GAID

internal data class QueryParamFlags(
    val isAfterCoverage: Boolean = true,
    val isGAIDOptOut: Boolean,
    val isLocationOn: Boolean,
    val isWifiEnabled: Boolean,
    val isWifiAlwaysScanning: Boolean = false
) {

    /**
     * Joins each flag's toInt() result in declaration order, so each character position in the
     * value matches a constructor parameter.
     */
    val flags: Pair<String, String>
        get() = "f" to "${isAfterCoverage.toInt()}${isGAIDOptOut.toInt()}${isLocationOn.toInt()}${isWifiEnabled.toInt()}${isWifiAlwaysScanning.toInt()}"


    companion object {

        @Suppress("UNUSED")
        fun forCoverage(gaid: GAID.Available): QueryParamFlags {
            // the first GAID status means not opted out, the second means opted out
            val isGAIDOptOut = when (gaid.status.ordinal) {
                // Status ordinals above 1 throw NoWhenBranchMatchedException rather than producing
                // a flag.
                0 -> false
                1 -> true
                else -> throw NoWhenBranchMatchedException()
            }
            return QueryParamFlags(
                isGAIDOptOut = isGAIDOptOut,
                // the first location service status means location is on
                isLocationOn = getCurrentContextual().locationServiceStatus().ordinal == 0,
                isWifiEnabled = getCurrentContextual().isWifiEnabled()
            )
        }
    }
}

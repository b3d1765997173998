/*
 * Holds the SDK settings as a flat record of plain values: location request timing and
 * displacement, batch size limits, IP address lookup rules, the minimum Android version, tracking
 * flags, and a version number.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

internal data class SettingsSDKRawV1(

        val locationRequestInterval: Int,

        val locationRequestFastest: Int,

        val locationRequestMaxWait: Int,

        val locationRequestSmallestDisplacement: Float,

        val minBatchSize: Int,

        val maxBatchSize: Int,

        val thresholdMeters: Int,

        val ipAddressAPICouldBeCall: Boolean,

        val thresholdSecondsToCallIpAddressAPI: Long,

        val minAndroidVersion: Int,

        val trackOptOutDevice: Boolean,

        val customEventsLocationRequestTypeAccuracy: String,


        val version: Int

)

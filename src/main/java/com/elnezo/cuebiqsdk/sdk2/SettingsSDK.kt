/*
 * Holds SDK tuning values with defaults for location request timing and displacement, upload batch
 * bounds, a distance threshold, how often the IP address API may be called, the minimum Android
 * version and opt-out tracking.
 */
package com.elnezo.cuebiqsdk.sdk2

data class SettingsSDK(
    val locationRequestInterval: Int = 5,
    val locationRequestFastest: Int = 2,
    val locationRequestMaxWait: Int = 60,
    val locationRequestSmallestDisplacement: Float = 10f,
    val minBatchSize: Int = 10,
    val maxBatchSize: Int = 100,
    val thresholdMeters: Int = 30,
    val ipAddressAPICouldBeCall: Boolean = true,
    val thresholdSecondsToCallIpAddressAPI: Long = 60 * 60 * 2, // 2h
    val minAndroidVersion: Int = 16, // Android 4.1 (Jelly Bean)
    val trackOptOutDevice: Boolean = false,
    val customEventsLocationRequestTypeAccuracy: String = "network",
    val version: Int = 42
)

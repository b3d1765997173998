package com.elnezo.cuebiqsdk.models.settings

import com.elnezo.cuebiqsdk.current
import java.util.Date

data class Settings(val appSettings: AppSettings, val sdkSettings: SDKSettings) {
    companion object {
        val default = Settings(AppSettings(appKey = ""), SDKSettings.default)
    }
}

/** What the host app gives: its key from the manifest meta-data. */
data class AppSettings(val appKey: String)

/** How the location receiver asks the location service for updates. */
data class CollectionReceiverParams(
    val minTimeMillis: Long,
    val minDistanceMeters: Float
) {
    companion object {
        val default = CollectionReceiverParams(minTimeMillis = 5 * 60 * 1000L, minDistanceMeters = 50f)
    }
}

/**
 * Settings the server sends for this app: buffer size, dwelling radius, IP echo life, flush
 * delay and backoff, and when to ask again (with the ETag of the last answer).
 */
data class SDKSettings(
    val maxBufferSize: Int,
    val thresholdForDwellingInMeters: Int,
    val ipCallLifeSeconds: Long,
    val flushDelaySeconds: Long,
    val backoffSeconds: Long,
    val nextSettingsAPICallAt: Date,
    val eTag: String?,
    val collectionReceiverParams: CollectionReceiverParams
) {
    companion object {
        val default = SDKSettings(
            maxBufferSize = 200,
            thresholdForDwellingInMeters = 50,
            ipCallLifeSeconds = 0,
            flushDelaySeconds = 15 * 60,
            backoffSeconds = 30 * 60,
            nextSettingsAPICallAt = Date(0),
            eTag = null,
            collectionReceiverParams = CollectionReceiverParams.default
        )
    }
}

fun SDKSettings.isTimeToPullSDKSettings(): Boolean = !nextSettingsAPICallAt.after(current.date())

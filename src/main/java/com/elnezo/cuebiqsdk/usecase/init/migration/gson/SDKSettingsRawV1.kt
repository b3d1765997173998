package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams
import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import java.util.Date

/** Stored SDK settings without the receiver parameters (read back as the defaults). */
data class SDKSettingsRawV1(
    val maxBufferSize: Int,
    val thresholdForDwellingInMeters: Int,
    val ipCallLifeSeconds: Long,
    val flushDelaySeconds: Long,
    val backoffSeconds: Long,
    val nextSettingsAPICallAt: Date,
    val etag: String? = null
) {
    /**
     * Receiver parameters are not stored in this form, so every model read back carries
     * CollectionReceiverParams.default.
     */
    fun toModel() = SDKSettings(
        maxBufferSize, thresholdForDwellingInMeters, ipCallLifeSeconds, flushDelaySeconds, backoffSeconds,
        nextSettingsAPICallAt, etag, CollectionReceiverParams.default
    )

    companion object {
        // The receiver parameters are dropped, so a round trip through this form resets them to
        // the default.
        fun fromModel(s: SDKSettings) = SDKSettingsRawV1(
            s.maxBufferSize, s.thresholdForDwellingInMeters, s.ipCallLifeSeconds, s.flushDelaySeconds,
            s.backoffSeconds, s.nextSettingsAPICallAt, s.eTag
        )
    }
}

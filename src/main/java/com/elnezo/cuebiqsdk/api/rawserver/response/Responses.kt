package com.elnezo.cuebiqsdk.api.rawserver.response

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.IpAddress
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.PrivacyApplicability
import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams
import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import java.util.Date

/** Answer of the coverage call: whether the country is open, whether the regulation applies, when to ask again. */
data class CoverageRawResponse(
    val countryOpen: Boolean,
    val privacyApplicable: Boolean = true,
    val retryInMinutes: Long = 24 * 60
)

/** Answer of the echo call: the caller's public IP. */
data class EchoResponse(val ipAddr: String) {
    /**
     * The address string is handed on exactly as the answer gave it.
     */
    fun fromRawToModel(): IpAddress = IpAddress.unsafeConstructor(ipAddr)
}

/** Answer of the flush call; it may carry a new coverage. */
data class FlushRawResponse(val cs: CoverageRawResponse? = null)

/** Answer of the settings call. */
data class SDKSettingsResponse(
    val maxBufferSize: Int,
    val thresholdForDwellingInMeters: Int,
    val ipCallLifeSeconds: Long = 0,
    val flushDelaySeconds: Long,
    val backoffSeconds: Long,
    val minTimeMillis: Long,
    val minDistanceMeters: Float
)

/** A closed country is asked again after retryInMinutes. */
fun CoverageRawResponse.fromRawToModel(): QTry<Coverage, ElnezoError> = QTry.success(
    if (countryOpen) Coverage.Open(if (privacyApplicable) PrivacyApplicability.Applicable else PrivacyApplicability.NotApplicable)
    else Coverage.Closed(Date(current.date().time + retryInMinutes * 60_000))
)

/**
 * Null when the answer has no cs. The coverage conversion always succeeds, so success() only
 * unwraps it. A closed country with the default 1440 minutes is asked again 86,400,000 ms later.
 */
fun FlushRawResponse.fromRawToModel(): Coverage? = cs?.fromRawToModel()?.success()

/** The settings are asked again after maxAge seconds (a day when the answer gave none). */
fun SDKSettingsResponse.fromRawToModel(etag: String?, maxAge: Long?): SDKSettings = SDKSettings(
    maxBufferSize = maxBufferSize,
    thresholdForDwellingInMeters = thresholdForDwellingInMeters,
    ipCallLifeSeconds = ipCallLifeSeconds,
    flushDelaySeconds = flushDelaySeconds,
    backoffSeconds = backoffSeconds,
    nextSettingsAPICallAt = Date(current.date().time + (maxAge ?: 24 * 3600L) * 1000),
    eTag = etag,
    collectionReceiverParams = CollectionReceiverParams(minTimeMillis, minDistanceMeters)
)

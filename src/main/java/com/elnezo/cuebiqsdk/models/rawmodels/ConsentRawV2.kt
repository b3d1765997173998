package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.PrivacyApplicability
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

enum class PrivacyApplicabilityRawV1 {
    APPLICABLE,
    NOT_APPLICABLE;

    fun toModel(): PrivacyApplicability = when (this) {
        APPLICABLE -> PrivacyApplicability.Applicable
        NOT_APPLICABLE -> PrivacyApplicability.NotApplicable
    }

    companion object {
        fun fromModel(p: PrivacyApplicability): PrivacyApplicabilityRawV1 = when (p) {
            PrivacyApplicability.Applicable -> APPLICABLE
            PrivacyApplicability.NotApplicable -> NOT_APPLICABLE
        }
    }
}

data class CollectionReceiverStatusRawV1(val shouldAttachIfAllowed: Boolean) {
    companion object {
        val conversion = Conversion<CollectionReceiverStatusRawV1, CollectionReceiverStatus>(
            forward = { CollectionReceiverStatus(it.shouldAttachIfAllowed) },
            backward = { CollectionReceiverStatusRawV1(it.shouldAttachIfAllowed) }
        )
    }
}

data class CollectionStatusRawV1(val enabled: Boolean) {
    companion object {
        val conversion = Conversion<CollectionStatusRawV1, CollectionStatus>(
            forward = { if (it.enabled) CollectionStatus.Enabled else CollectionStatus.Disabled },
            backward = { CollectionStatusRawV1(it == CollectionStatus.Enabled) }
        )
    }
}

/** Open with its applicability, or closed until requestNextAt. */
data class CoverageRawV2(
    val open: Boolean,
    val privacyApplicability: PrivacyApplicabilityRawV1? = null,
    val requestNextAt: Date? = null
) {
    companion object {
        val conversion = Conversion<CoverageRawV2, Coverage>(
            forward = {
                if (it.open) Coverage.Open((it.privacyApplicability ?: PrivacyApplicabilityRawV1.APPLICABLE).toModel())
                else Coverage.Closed(it.requestNextAt ?: Date(0))
            },
            backward = {
                when (it) {
                    is Coverage.Open -> CoverageRawV2(true, PrivacyApplicabilityRawV1.fromModel(it.privacyApplicability))
                    is Coverage.Closed -> CoverageRawV2(false, requestNextAt = it.requestNextAt)
                }
            }
        )
    }
}

/** state is "pending", "retrying" or "ended"; at is the deadline or retry time. */
data class FlushStateRawV2(val state: String, val at: Date? = null) {
    companion object {
        val conversion = Conversion<FlushStateRawV2, FlushState>(
            forward = {
                when (it.state) {
                    "pending" -> FlushState.Pending(it.at ?: Date(0))
                    "retrying" -> FlushState.Retrying(it.at ?: Date(0))
                    else -> FlushState.Ended
                }
            },
            backward = {
                when (it) {
                    is FlushState.Pending -> FlushStateRawV2("pending", it.mustBeEndedAt)
                    is FlushState.Retrying -> FlushStateRawV2("retrying", it.retryAt)
                    FlushState.Ended -> FlushStateRawV2("ended")
                }
            }
        )
    }
}

/** A null gaid is an unavailable id. */
data class GAIDRawV2(val gaid: String? = null, val enabled: Boolean = true) {
    companion object {
        val conversion = Conversion<GAIDRawV2, GAID>(
            forward = { raw ->
                raw.gaid?.let { GAID.Available(it, if (raw.enabled) GAID.Status.Enabled else GAID.Status.Disabled) }
                    ?: GAID.Unavailable
            },
            backward = {
                when (it) {
                    is GAID.Available -> GAIDRawV2(it.gaid, it.status == GAID.Status.Enabled)
                    GAID.Unavailable -> GAIDRawV2()
                }
            }
        )
    }
}

/** answered false means never answered; the other fields then stay null. */
data class RegulationConsentRawV2(
    val answered: Boolean,
    val granted: Boolean? = null,
    val consentText: String? = null,
    val consentFlow: String? = null,
    val date: Date? = null
) {
    companion object {
        val conversion = Conversion<RegulationConsentRawV2, RegulationConsent>(
            forward = {
                RegulationConsent(
                    if (!it.answered) RegulationStatus.NeverAnswered
                    else RegulationStatus.Answered(
                        if (it.granted == true) RegulationStatus.AnswerType.Granted else RegulationStatus.AnswerType.Denied,
                        it.consentText ?: "",
                        it.consentFlow?.let { f -> ElnezoSDK.RegulationConsentFlow.valueOf(f) } ?: ElnezoSDK.RegulationConsentFlow.SETTINGS,
                        it.date ?: Date(0)
                    )
                )
            },
            backward = {
                when (val s = it.status) {
                    RegulationStatus.NeverAnswered -> RegulationConsentRawV2(false)
                    is RegulationStatus.Answered -> RegulationConsentRawV2(
                        true, s.answerType == RegulationStatus.AnswerType.Granted, s.consentText, s.consentFlow.name, s.date
                    )
                }
            }
        )
    }
}

/** syncGAID is "neverSent", "previousAndCurrentShouldBeSend" (with previousGaid), "currentShouldBeSend" or "sent". */
data class ServerSynchronizationStatusRawV2(
    val regulationConsentIsSynced: Boolean,
    val locationStatus: LocationStatusRawV2,
    val syncGAID: String,
    val previousGaid: String? = null
) {
    companion object {
        val conversion = Conversion<ServerSynchronizationStatusRawV2, ServerSynchronizationStatus>(
            forward = {
                ServerSynchronizationStatus(
                    it.regulationConsentIsSynced,
                    when (val l = it.locationStatus) {
                        is LocationStatusRawV2.Known -> SynchronizedLocationStatus.Known(l.locationServiceStatus.toModel(), l.locationPermissionStatus.toModel())
                        else -> SynchronizedLocationStatus.Unknown
                    },
                    when (it.syncGAID) {
                        "previousAndCurrentShouldBeSend" -> SynchronizedGAID.PreviousAndCurrentShouldBeSend(it.previousGaid ?: "")
                        "currentShouldBeSend" -> SynchronizedGAID.CurrentShouldBeSend
                        "sent" -> SynchronizedGAID.Sent
                        else -> SynchronizedGAID.NeverSent
                    }
                )
            },
            backward = {
                val l = it.synchronizedLocationStatus
                ServerSynchronizationStatusRawV2(
                    it.regulationConsentIsSynced,
                    if (l is SynchronizedLocationStatus.Known) LocationStatusRawV2.Known(
                        LocationServiceStatusRawV1.fromModel(l.locationServiceStatus),
                        LocationPermissionStatusRawV1.fromModel(l.locationPermissionStatus)
                    ) else LocationStatusRawV2.Unknown,
                    when (it.synchronizedGAID) {
                        SynchronizedGAID.NeverSent -> "neverSent"
                        is SynchronizedGAID.PreviousAndCurrentShouldBeSend -> "previousAndCurrentShouldBeSend"
                        SynchronizedGAID.CurrentShouldBeSend -> "currentShouldBeSend"
                        SynchronizedGAID.Sent -> "sent"
                    },
                    (it.synchronizedGAID as? SynchronizedGAID.PreviousAndCurrentShouldBeSend)?.previousGaid
                )
            }
        )
    }
}

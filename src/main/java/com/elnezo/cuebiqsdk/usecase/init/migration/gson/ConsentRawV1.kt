package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.models.rawmodels.LocationPermissionStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.LocationServiceStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.toModel
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

sealed class GAIDRawV1 : JsonSerializable {
    data class Available(val gaid: String, val limitAdTracking: Boolean) : GAIDRawV1()
    object Unavailable : GAIDRawV1()

    override val subtype: String get() = if (this is Available) "available" else "unavailable"

    companion object {
        val conversion = Conversion<GAIDRawV1, GAID>(
            forward = {
                if (it is Available) GAID.Available(it.gaid, GAID.Status.getGaidStatus(it.limitAdTracking)) else GAID.Unavailable
            },
            backward = {
                if (it is GAID.Available) Available(it.gaid, it.status == GAID.Status.Disabled) else Unavailable
            }
        )
    }
}

sealed class RegulationStatusRawV1 : JsonSerializable {
    data class Answered(val granted: Boolean, val consentText: String, val consentFlow: String, val date: Date) : RegulationStatusRawV1()
    object NeverAnswered : RegulationStatusRawV1()

    override val subtype: String get() = if (this is Answered) "answered" else "neverAnswered"

    fun toModel(): RegulationStatus = when (this) {
        is Answered -> RegulationStatus.Answered(
            if (granted) RegulationStatus.AnswerType.Granted else RegulationStatus.AnswerType.Denied,
            consentText, ElnezoSDK.RegulationConsentFlow.valueOf(consentFlow), date
        )
        else -> RegulationStatus.NeverAnswered
    }

    companion object {
        fun fromModel(s: RegulationStatus): RegulationStatusRawV1 = when (s) {
            is RegulationStatus.Answered -> Answered(s.answerType == RegulationStatus.AnswerType.Granted, s.consentText, s.consentFlow.name, s.date)
            RegulationStatus.NeverAnswered -> NeverAnswered
        }
    }
}

data class RegulationConsentRawV1(val regulationStatus: RegulationStatusRawV1) {
    companion object {
        val conversion = Conversion<RegulationConsentRawV1, RegulationConsent>(
            forward = { RegulationConsent(it.regulationStatus.toModel()) },
            backward = { RegulationConsentRawV1(RegulationStatusRawV1.fromModel(it.status)) }
        )
    }
}

sealed class LocationStatusRawV1 : JsonSerializable {
    data class Known(
        val locationServiceStatus: LocationServiceStatusRawV1,
        val locationPermissionStatus: LocationPermissionStatusRawV1
    ) : LocationStatusRawV1()

    object Unknown : LocationStatusRawV1()

    override val subtype: String get() = if (this is Known) "known" else "unknown"
}

data class ServerSynchronizationStatusRawV1(
    val regulationConsentIsSynced: Boolean,
    val locationStatus: LocationStatusRawV1,
    val syncGAID: SyncGAIDRawV1
) {
    companion object {
        val conversion = Conversion<ServerSynchronizationStatusRawV1, ServerSynchronizationStatus>(
            forward = {
                val l = it.locationStatus
                ServerSynchronizationStatus(
                    it.regulationConsentIsSynced,
                    if (l is LocationStatusRawV1.Known) SynchronizedLocationStatus.Known(l.locationServiceStatus.toModel(), l.locationPermissionStatus.toModel())
                    else SynchronizedLocationStatus.Unknown,
                    when (val g = it.syncGAID) {
                        is SyncGAIDRawV1.PreviousAndCurrentShouldBeSend -> SynchronizedGAID.PreviousAndCurrentShouldBeSend(g.previousGaid)
                        is SyncGAIDRawV1.CurrentShouldBeSend -> SynchronizedGAID.CurrentShouldBeSend
                        is SyncGAIDRawV1.Sent -> SynchronizedGAID.Sent
                        is SyncGAIDRawV1.NeverSent -> SynchronizedGAID.NeverSent
                    }
                )
            },
            backward = {
                val l = it.synchronizedLocationStatus
                ServerSynchronizationStatusRawV1(
                    it.regulationConsentIsSynced,
                    if (l is SynchronizedLocationStatus.Known) LocationStatusRawV1.Known(
                        LocationServiceStatusRawV1.fromModel(l.locationServiceStatus),
                        LocationPermissionStatusRawV1.fromModel(l.locationPermissionStatus)
                    ) else LocationStatusRawV1.Unknown,
                    when (val g = it.synchronizedGAID) {
                        is SynchronizedGAID.PreviousAndCurrentShouldBeSend -> SyncGAIDRawV1.PreviousAndCurrentShouldBeSend(g.previousGaid)
                        SynchronizedGAID.CurrentShouldBeSend -> SyncGAIDRawV1.CurrentShouldBeSend
                        SynchronizedGAID.Sent -> SyncGAIDRawV1.Sent
                        SynchronizedGAID.NeverSent -> SyncGAIDRawV1.NeverSent
                    }
                )
            }
        )
    }
}

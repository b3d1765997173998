package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.current

/**
 * What decides whether the SDK may collect, and what of it the server already knows.
 */
data class Consent(
    val gaid: GAID,
    val regulationConsent: RegulationConsent,
    val serverSynchronizationStatus: ServerSynchronizationStatus,
    val coverage: Coverage,
    val collectionStatus: CollectionStatus
) {
    /**
     * A closed country never allows collection. Where the regulation applies only a granted
     * consent allows it; where it does not, only an explicit denial stops it.
     */
    val isAllowedByRegulation: Boolean
        get() = when (coverage) {
            is Coverage.Closed -> false
            is Coverage.Open -> when (coverage.privacyApplicability) {
                // Where the regulation applies, NeverAnswered and Denied both stop collection.
                PrivacyApplicability.Applicable -> regulationConsent.isGranted
                // Where it does not apply, only a Denied answer stops collection.
                PrivacyApplicability.NotApplicable ->
                    regulationConsent.status is RegulationStatus.NeverAnswered || regulationConsent.isGranted
            }
        }
}

/** Only an answered consent has a sent state to change. */
fun Consent.changeRegulationSentStatusIfPossibleTo(isSent: Boolean): Consent = when (regulationConsent.status) {
    is RegulationStatus.NeverAnswered -> this
    is RegulationStatus.Answered -> copy(serverSynchronizationStatus = serverSynchronizationStatus.copy(regulationConsentIsSynced = isSent))
}

/** The answer still to be sent, or null when there is none or it was sent. */
fun Consent.regulationConsentToSend(): RegulationStatus.Answered? {
    // A local copy, so the smart cast to Answered holds.
    val status = regulationConsent.status
    return if (status is RegulationStatus.Answered && !serverSynchronizationStatus.regulationConsentIsSynced) status else null
}

/**
 * Only a Known status can be stored as synced. Unknown is never written here.
 */
fun Consent.updateLocationStatus(locationStatus: SynchronizedLocationStatus.Known): Consent =
    copy(serverSynchronizationStatus = serverSynchronizationStatus.copy(synchronizedLocationStatus = locationStatus))

/**
 * A first answer, or one that differs in type, text or flow, replaces the stored one and is marked
 * unsent; repeating the same answer changes nothing.
 */
fun Consent.updateRegulationConsent(
    granted: Boolean,
    consentFlow: ElnezoSDK.RegulationConsentFlow,
    consentText: String
): Consent {
    // The date is taken now. It is thrown away when the answer turns out unchanged.
    val answered = RegulationStatus.Answered(
        answerType = if (granted) RegulationStatus.AnswerType.Granted else RegulationStatus.AnswerType.Denied,
        consentText = consentText,
        consentFlow = consentFlow,
        date = current.date()
    )
    val old = regulationConsent.status
    // The date is not compared, so repeating the same answer keeps the first answer's date and its
    // sent state.
    val changed = old !is RegulationStatus.Answered ||
            old.answerType != answered.answerType || old.consentText != consentText || old.consentFlow != consentFlow
    return if (!changed) this
    else copy(
        regulationConsent = RegulationConsent(answered),
        serverSynchronizationStatus = serverSynchronizationStatus.copy(regulationConsentIsSynced = false)
    )
}

/**
 * A new id must be sent with the old one marked disabled; a new status of the same id only needs
 * the current one sent; an unchanged id changes nothing.
 */
fun Consent.updatingGAIDIfNeeded(newGaid: GAID.Available): Consent = when (val old = gaid) {
    is GAID.Unavailable -> copy(
        gaid = newGaid,
        serverSynchronizationStatus = ServerSynchronizationStatus.starting()
            .copy(synchronizedGAID = SynchronizedGAID.CurrentShouldBeSend)
    )
    is GAID.Available -> when {
        // A different id resets the whole sync state to starting, so regulation and location
        // status must be sent again too. The old id is kept so it can be sent as disabled.
        old.gaid != newGaid.gaid -> copy(
            gaid = newGaid,
            serverSynchronizationStatus = ServerSynchronizationStatus.starting()
                .copy(synchronizedGAID = SynchronizedGAID.PreviousAndCurrentShouldBeSend(old.gaid))
        )
        // Same id with a new limit-tracking status: the other sync flags are kept.
        old.status != newGaid.status -> copy(
            gaid = newGaid,
            serverSynchronizationStatus = serverSynchronizationStatus.copy(synchronizedGAID = SynchronizedGAID.CurrentShouldBeSend)
        )
        else -> this
    }
}

/**
 * This sets Sent whatever was pending, including a previous id still to send.
 */
fun Consent.updatingSyncedGAIDToSent(): Consent =
    copy(serverSynchronizationStatus = serverSynchronizationStatus.copy(synchronizedGAID = SynchronizedGAID.Sent))

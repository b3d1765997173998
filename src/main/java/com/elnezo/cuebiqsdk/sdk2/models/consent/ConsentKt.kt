/*
 * Pure queries and transformations over a Consent, where each update returns a new copy, or the
 * same instance when nothing changed. A regulation answer enters through updateRegulationConsent,
 * which clears the synced flag. shouldSendRegulationConsent then reports the pending send, and
 * changeRegulationSentStatusIfPossibleTo records its outcome. GAID updates set a SyncGAID marker
 * that updatingSyncedGAIDToSent later moves to Sent.
 */
@file:JvmName("ConsentKt")

package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.sdk2.current
import com.elnezo.cuebiqsdk.sdk2.models.Answer
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus.AnswerType
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus.Answered
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus.NeverAnswered

/**
 * Only an Answered status has a sync flag worth setting. With NeverAnswered the receiver comes
 * back unchanged and isSent is ignored.
 */
internal fun Consent.changeRegulationSentStatusIfPossibleTo(isSent: Boolean): Consent {
    return when (regulation.regulationStatus) {
        is NeverAnswered -> this
        is Answered -> {
            copy(
                serverSynchronizationStatus = serverSynchronizationStatus.copy(
                    regulationConsentIsSynced = isSent
                )
            )
        }
    }
}

/**
 * Closed coverage yields Irrelevant. Under Applicable, only a Granted answer gives Yes, so
 * NeverAnswered counts as No. Under NotApplicable, no answer gives Yes, but an explicit Denied
 * still gives No.
 */
internal fun Consent.isCollectionAllowedByRegulation(): Answer {
    return when (coverage) {
        is Coverage.Closed -> Answer.Irrelevant
        is Coverage.Open -> {
            when (coverage.applicability) {
                Applicability.Applicable -> regulation.isAnsweredAndAccepted
                Applicability.NotApplicable -> {
                    when (regulation.regulationStatus) {
                        is NeverAnswered -> Answer.Yes
                        is Answered -> regulation.isAnsweredAndAccepted
                    }
                }
            }
        }
    }
}

/**
 * The metadata date is not compared, so resubmitting the same answer, text and flow later counts
 * as no change.
 */
private fun representsDifferentConsentValue(
        answered: Answered,
        other: Answered
): Boolean = with(answered.answerType != other.answerType ||
        answered.metadata.consentText != other.metadata.consentText ||
        answered.metadata.consentFlow != other.metadata.consentFlow) {
    this
}

/**
 * True only for an answered regulation whose flag is still false, for example right after
 * updateRegulationConsent changes it.
 */
internal fun Consent.shouldSendRegulationConsent(): Boolean {
    return when (regulation.regulationStatus) {
        is Answered -> !serverSynchronizationStatus.regulationConsentIsSynced
        is NeverAnswered -> false
    }
}

internal fun Consent.updateLocationStatus(locationStatus: LocationStatus.Known): Consent {
    return copy(
        serverSynchronizationStatus = serverSynchronizationStatus.copy(
            locationStatus = locationStatus
        )
    )
}

internal fun Consent.updateRegulationConsent(
        granted: Boolean,
        consentFlow: ElnezoSDK.RegulationConsentFlow,
        consentText: String
): Consent {
    val newAnswered = Answered(
        answerType = if (granted) {
            AnswerType.Granted
        } else {
            AnswerType.Denied
        },
        metadata = RegulationMetadata(
            consentText = consentText,
            consentFlow = consentFlow,
            date = current.date()
        )
    )

    // Example: the stored answer is Granted with text T and flow F, and a new call passes
    // granted=true with T and F. This gives false, so the receiver returns with its old date and
    // sync flag. Any differing field gives true.
    val changeRegulation = when (regulation.regulationStatus) {
        is NeverAnswered -> true
        is Answered -> {
            representsDifferentConsentValue(
                regulation.regulationStatus,
                newAnswered
            )
        }
    }

    return if (changeRegulation) {
        copy(
            regulation = RegulationConsent(newAnswered),
            serverSynchronizationStatus = serverSynchronizationStatus.copy(
                regulationConsentIsSynced = false
            )
        )
    } else {
        this
    }
}

internal fun Consent.updatingGAIDIfNeeded(newGaid: GAID.Available): Consent {
    return when (gaid) {
        is GAID.Unavailable -> updatingWhenSavedGAIDIsUnavailable(newGaid)
        is GAID.Available -> updatingWhenSavedGAIDIsAvailable(
            oldGAID = gaid,
            newGAID = newGaid
        )
    }
}

private fun Consent.updatingWhenSavedGAIDIsUnavailable(newGAID: GAID.Available): Consent {
    return copy(
        gaid = newGAID,
        serverSynchronizationStatus = serverSynchronizationStatus.resetValueButSyncGAID(
            SyncGAID.CurrentShouldBeSend
        )
    )
}

private fun Consent.updatingWhenSavedGAIDIsAvailable(
        oldGAID: GAID.Available,
        newGAID: GAID.Available
): Consent {
    // An id change wins over a status change and carries the old id in
    // PreviousAndCurrentShouldBeSend. A status-only change keeps the other sync values and marks
    // CurrentShouldBeSend.
    val newSyncGADStatus = when {
        newGAID.gaid != oldGAID.gaid -> {
            serverSynchronizationStatus.resetValueButSyncGAID(
                SyncGAID.PreviousAndCurrentShouldBeSend(oldGAID.gaid)
            )
        }
        newGAID.status != oldGAID.status -> {
            serverSynchronizationStatus.copy(
                syncGAID = SyncGAID.CurrentShouldBeSend
            )
        }
        else -> {
            // Id and status are both the same, so the same instance returns and syncGAID stays
            // untouched.
            return this
        }
    }
    return copy(
        gaid = newGAID,
        serverSynchronizationStatus = newSyncGADStatus
    )
}

internal fun Consent.updatingSyncedGAIDToSent(): Consent {
    return copy(
        serverSynchronizationStatus = serverSynchronizationStatus.copy(
            syncGAID = SyncGAID.Sent
        )
    )
}

package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK
import java.util.Date

/**
 * The user's answer to the regulation consent, if any.
 */
data class RegulationConsent(val status: RegulationStatus) {
    /**
     * NeverAnswered and Denied both count as not granted.
     */
    val isGranted: Boolean
        get() = status is RegulationStatus.Answered && status.answerType == RegulationStatus.AnswerType.Granted
}

sealed class RegulationStatus {

    object NeverAnswered : RegulationStatus()

    /**
     * Text and flow are kept so a repeated answer can be recognised as unchanged. The date records
     * the first time this answer was given.
     */
    data class Answered(
        val answerType: AnswerType,
        val consentText: String,
        val consentFlow: ElnezoSDK.RegulationConsentFlow,
        val date: Date
    ) : RegulationStatus()

    enum class AnswerType {
        Granted,
        Denied
    }
}

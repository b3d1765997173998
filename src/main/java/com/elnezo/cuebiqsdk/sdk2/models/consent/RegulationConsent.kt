/*
 * Wraps a RegulationStatus and derives, once at construction, whether consent was given.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.sdk2.models.Answer
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus.AnswerType
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus.Answered
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus.NeverAnswered

internal data class RegulationConsent(val regulationStatus: RegulationStatus) {
    /**
     * Yes only for Answered with Granted. NeverAnswered and Denied both give No, so this value
     * cannot tell them apart.
     */
    val isAnsweredAndAccepted: Answer = when (regulationStatus) {
        is NeverAnswered -> Answer.No
        is Answered -> {
            when (regulationStatus.answerType) {
                AnswerType.Granted -> Answer.Yes
                AnswerType.Denied -> Answer.No
            }
        }
    }
}

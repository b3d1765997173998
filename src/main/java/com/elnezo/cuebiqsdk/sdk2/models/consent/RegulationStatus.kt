/*
 * Models consent for a regulation: either never answered, or answered as granted or denied along
 * with its metadata.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

sealed class RegulationStatus {
    object NeverAnswered : RegulationStatus()
    data class Answered(
        val answerType: AnswerType,
        val metadata: RegulationMetadata
    ) : RegulationStatus()

    enum class AnswerType {
        Granted,
        Denied
    }
}

/*
 * Models the stored V1 consent status as a sealed hierarchy: either NeverAnswered, or Answered
 * with an answer type and metadata.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable

sealed class RegulationStatusRawV1 : JsonSerializable {

    /**
     * Supplies a distinct subtype tag for each of the two cases, so serialized data can tell them
     * apart.
     */
    override fun getSubtype(): String = when (this) {
        is NeverAnswered -> "neverAnswered"
        is Answered -> "answered"
    }

    object NeverAnswered : RegulationStatusRawV1() {
        /**
         * Equality and hashing go by class, so every instance of this object compares equal and
         * hashes alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    data class Answered(
        val answerType: AnswerTypeRawV1,
        val metadata: RegulationMetadataRawV1
    ) : RegulationStatusRawV1()

    enum class AnswerTypeRawV1 {
        Granted,
        Denied;

        companion object {
            /**
             * Maps each domain answer type to the raw constant of the same name.
             */
            fun fromModel(answerType: RegulationStatus.AnswerType) = when (answerType) {
                RegulationStatus.AnswerType.Granted -> Granted
                RegulationStatus.AnswerType.Denied -> Denied
            }
        }
    }
}

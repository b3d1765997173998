/*
 * Translates consent between the domain RegulationConsent and its raw V1 form, field by field.
 * toModel unwraps the raw status and rebuilds the metadata: the text and date pass through
 * unchanged, and the flow and answer type are converted. fromModel does the same in reverse. The
 * companion's conversion pairs both functions so they can be handed over as one value.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationMetadata
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

data class RegulationConsentRawV1(val regulationStatus: RegulationStatusRawV1) {

    fun toModel(): RegulationConsent {
        return RegulationConsent(
            when (val statusRaw = regulationStatus) {
                RegulationStatusRawV1.NeverAnswered -> RegulationStatus.NeverAnswered
                is RegulationStatusRawV1.Answered -> {
                    val metadataRaw = statusRaw.metadata

                    RegulationStatus.Answered(
                        statusRaw.answerType.toModel(),
                        RegulationMetadata(
                            metadataRaw.consentText,
                            metadataRaw.consentFlow.toModel(),
                            metadataRaw.date
                        )
                    )
                }
            }
        )
    }

    companion object {
        fun fromModel(regulation: RegulationConsent): RegulationConsentRawV1 {
            val raw = when (val status = regulation.regulationStatus) {
                RegulationStatus.NeverAnswered -> RegulationStatusRawV1.NeverAnswered
                is RegulationStatus.Answered -> {

                    val metadata = status.metadata

                    RegulationStatusRawV1.Answered(
                        RegulationStatusRawV1.AnswerTypeRawV1.fromModel(status.answerType),
                        RegulationMetadataRawV1(
                            metadata.consentText,
                            RegulationConsentFlowRawV1.fromModel(metadata.consentFlow),
                            metadata.date
                        )
                    )
                }
            }

            return RegulationConsentRawV1(raw)
        }

        /**
         * Holds toModel as the first function and fromModel as the second.
         */
        val conversion = Conversion(
            RegulationConsentRawV1::toModel,
            RegulationConsentRawV1.Companion::fromModel
        )
    }
}

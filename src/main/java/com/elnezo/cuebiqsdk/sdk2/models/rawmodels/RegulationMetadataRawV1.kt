/*
 * Raw V1 consent metadata: the consent text, flow and answer date.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import java.util.Date

data class RegulationMetadataRawV1 (
    val consentText: String,
    val consentFlow: RegulationConsentFlowRawV1,
    val date: Date
)

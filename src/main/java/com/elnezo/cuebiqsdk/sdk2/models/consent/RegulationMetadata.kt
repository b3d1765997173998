/*
 * Holds the consent text, the flow and the Date attached to a regulation answer.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK
import java.util.Date

internal data class RegulationMetadata(
        val consentText: String,
        val consentFlow: ElnezoSDK.RegulationConsentFlow,
        val date: Date
)

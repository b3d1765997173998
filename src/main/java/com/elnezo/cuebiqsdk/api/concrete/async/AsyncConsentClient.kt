package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus

interface AsyncConsentClient {

    companion object {
        val standard: AsyncConsentClient by lazy {
            AsyncConsentClientStandard()
        }
    }

    /**
     * Posts the answered regulation consent for this device and app; onComplete gets Unit on
     * success or a ElnezoError, including request-building failures.
     */
    fun executeCall(
        regulationConsent: RegulationStatus.Answered,
        gaid: String,
        appKey: String,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit
    )
}

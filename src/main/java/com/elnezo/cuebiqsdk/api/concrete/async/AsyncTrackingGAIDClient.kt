package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID

interface AsyncTrackingGAIDClient {

    companion object {
        val standard: AsyncTrackingGAIDClient by lazy {
            AsyncTrackingGAIDClientStandard()
        }
    }

    /**
     * Posts the advertising ID tracking status for the given gaid; onComplete gets Unit on success
     * or a ElnezoError.
     */
    fun executeCall(
        gaid: String,
        gaidStatus: GAID.Status,
        appKey: String,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit
    )
}

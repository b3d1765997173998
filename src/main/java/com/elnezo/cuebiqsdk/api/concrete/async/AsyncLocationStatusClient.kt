package com.elnezo.cuebiqsdk.api.concrete.async

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus

interface AsyncLocationStatusClient {

    companion object {
        val standard: AsyncLocationStatusClient by lazy {
            AsyncLocationStatusClientStandard()
        }
    }

    /**
     * Sends the known location status for this device and app; onComplete receives Unit on success
     * or a ElnezoError.
     */
    fun executeCall(
        synchronizedLocationStatus: SynchronizedLocationStatus.Known,
        gaid: String,
        appKey: String,
        onComplete: (QTry<Unit, ElnezoError>) -> Unit
    )
}

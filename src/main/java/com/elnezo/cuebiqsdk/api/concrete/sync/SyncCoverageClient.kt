/*
 * Declares a blocking coverage fetch for an app key and an available GAID, with a shared standard
 * instance.
 */
package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID

internal interface SyncCoverageClient {
    fun executeCall(
            appKey: String,
            gaid: GAID.Available
    ): QTry<Coverage, ElnezoError>

    companion object {
        // Created on first access and reused afterwards.
        val standard: SyncCoverageClient by lazy {
            SyncCoverageClientStandard()
        }
    }
}

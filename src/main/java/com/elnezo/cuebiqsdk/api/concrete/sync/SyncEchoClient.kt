/*
 * Declares a blocking call that takes an app key and yields an IpAddress or an error, with a
 * lazily created shared standard instance.
 */
package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.IpAddress

internal interface SyncEchoClient {
    fun executeCall(
        appKey: String
    ): QTry<IpAddress, ElnezoError>

    companion object {
        val standard: SyncEchoClient by lazy {
            SyncEchoClientStandard()
        }
    }
}

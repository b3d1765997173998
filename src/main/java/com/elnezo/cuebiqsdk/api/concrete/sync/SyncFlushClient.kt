package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.GAID

/**
 * @Description This is the contract of the sync operation to apply to a [InfoList] using network request
 */
public interface SyncFlushClient {

    /**
     * This method executes the network operation synchronously.
     * In case of error, the returned [QTry] holds the details of the error.
     * In case of success, the returned [QTry] holds a list of [FlushResponseAction]
     *      describing the actions to apply to the storage
     *
     * @param appKey this is used for authorization purpose
     * @param buffer this is the [InfoList] to apply the sync operation
     * @param gaid this is used as device identifier
     */
    public fun executeCall(
        appKey: String,
        gaid: GAID.Available,
        buffer: InfoList
    ): QTry<List<FlushResponseAction>, ElnezoError>

    /**
     * The standard client is created lazily on first access and the same instance is reused
     * afterwards.
     */
    public companion object {
        /**
         * @Description this provides the standard implementation of the [SyncFlushClient]
         */
        public val standard: SyncFlushClient by lazy { SyncFlushClientStandard() }
    }
}

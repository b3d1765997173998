package com.elnezo.cuebiqsdk.api.concrete.sync

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * @Description This is the contract of the GET Sync operation used in order to retrieve the sdk settings
 */
public interface SyncSDKSettingsClient {

    /**
     * This method executes the network operation synchronously.
     * In case of error, the returned [QTry] holds the details of the error.
     * In case of success, the returned [QTry] holds a [SDKSettingsResponseAction],
     *      either telling that no update is needed or containing the new settings of the sdk to save
     *
     * @param appKey this is used for authorization purpose
     * @param gaid this is used as device identifier
     * @param etag is used in order to retrieve the setting only if it has been modified
     */
    public fun executeCall(
        appKey: String,
        gaid: String,
        etag: String?
    ): QTry<SDKSettingsResponseAction, ElnezoError>

    /**
     * The standard client is created lazily on first access and the same instance is reused
     * afterwards.
     */
    public companion object {
        /**
         * @Description this provides the standard implementation of the [SyncSDKSettingsClient]
         */
        public val standard: SyncSDKSettingsClient by lazy { SyncSDKSettingsClientStandard() }
    }
}

package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Client that fetches the SDK settings from the backend.
 * This client gets executed synchronously.
 */
public interface SyncSDKSettingsClient {

    Companion Companion = new Companion();

    /**
     * Requests the settings for the given app key and device, sending the known ETag if present.
     *
     * @see SDKSettingsResponseAction
     */
    QTry<SDKSettingsResponseAction, ElnezoError> executeCall(String appKey, String gaid, String eTag);

    public final class Companion {
        /**
         * The client is created on first call to getStandard and the same instance is returned
         * afterwards; Kotlin's default lazy is synchronized, so concurrent first calls still build
         * only one.
         */
        private static final Lazy standardDelegate = LazyKt.lazy(StandardClientFactory.INSTANCE);

        private Companion() {
        }

        public final SyncSDKSettingsClient getStandard() {
            return (SyncSDKSettingsClient) standardDelegate.getValue();
        }
    }
}

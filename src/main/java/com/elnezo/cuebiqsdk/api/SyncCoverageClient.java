/*
 * Declares the synchronous call that turns an app key and an available advertising ID into either
 * a Coverage or an ElnezoError, and exposes a shared standard implementation through its
 * Companion.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.Coverage;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import i.g_2;
import i.h_2;

public interface SyncCoverageClient {

    public static final class Companion {
        static final Companion INSTANCE = new Companion();
        private static final g_2 standardDelegate = h_2.a(() -> new SyncCoverageClientStandard());

        private Companion() {}

        /**
         * Casts whatever the delegate returns; the factory above creates a
         * SyncCoverageClientStandard.
         */
        public final SyncCoverageClient getStandard() {
            return (SyncCoverageClient) standardDelegate.getValue();
        }
    }
    QTry<Coverage, ElnezoError> executeCall(String appKey, GAID.Available aid);
    Companion Companion_2 = Companion.INSTANCE;
}

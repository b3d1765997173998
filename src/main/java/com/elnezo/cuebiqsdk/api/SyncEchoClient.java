/*
 * Declares a synchronous call that asks the server for the caller's IP address using an app key,
 * with a Companion that hands out the standard SyncEchoClientStandard instance.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.collection.IpAddress;

import i.g_2;
import i.h_2;

public interface SyncEchoClient {
    Companion Companion_2 = Companion.INSTANCE;

    final class Companion {
        private static final g_2 standardDelegate = h_2.a(() -> new SyncEchoClientStandard());
        static final Companion INSTANCE = new Companion();

        private Companion() {}

        /**
         * Casts whatever the delegate returns; the factory above creates a SyncEchoClientStandard.
         */
        public final SyncEchoClient getStandard() {
            return (SyncEchoClient) standardDelegate.getValue();
        }
    }

    QTry<IpAddress, ElnezoError> executeCall(String appKey);
}

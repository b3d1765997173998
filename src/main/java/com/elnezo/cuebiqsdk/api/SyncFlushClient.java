/*
 * Declares the synchronous flush call that sends an InfoList for an API key and an available
 * advertising ID and yields a list of FlushResponseAction or an ElnezoError; its Companion hands
 * out the standard SyncFlushClientStandard instance.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.collection.InfoList;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import i.g_2;
import i.h_2;

import java.util.List;

public interface SyncFlushClient {
    Companion Companion_2 = Companion.INSTANCE;

    final class Companion {
        private static final g_2 standardDelegate = h_2.a(() -> new SyncFlushClientStandard());
        static final Companion INSTANCE = new Companion();

        public final SyncFlushClient getStandard() {
            return (SyncFlushClient) standardDelegate.getValue();
        }

        private Companion() {}
    }

    QTry<List<FlushResponseAction>, ElnezoError> executeCall(String apiKey, GAID.Available gaid, InfoList infoList);
}

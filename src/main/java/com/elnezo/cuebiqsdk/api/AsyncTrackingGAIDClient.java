/*
 * Contract for reporting a GAID and its status under an app key, with onComplete receiving a
 * success or an ElnezoError. The Companion's getStandard returns the value held by
 * standardDelegate, which is built from a lambda that creates AsyncTrackingGAIDClientStandard.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import i.g_2;
import i.h_2;
import i.t;
import i.z.c.l;

public interface AsyncTrackingGAIDClient {

    // Qualified so the field is not referenced by its simple name inside its own initializer.
    Companion Companion = AsyncTrackingGAIDClient.Companion.$$INSTANCE;

    void executeCall(
            String gaid,
            GAID.Status gaidStatus,
            String appKey,
            l<? super QTry<t, ElnezoError>, t> onComplete
    );

    final class Companion {

        /**
         * The single Companion instance, exposed through the interface's Companion field.
         */
        static final Companion $$INSTANCE = new Companion();

        private final static g_2<AsyncTrackingGAIDClient> standardDelegate = h_2.a(
                () -> new AsyncTrackingGAIDClientStandard()
        );

        private Companion() { }

        public final AsyncTrackingGAIDClient getStandard() {
            return standardDelegate.getValue();
        }
    }
}

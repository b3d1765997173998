/*
 * Sends a built request through the tracking client's RestClient and ignores the response body, so
 * the result tells only whether the call succeeded.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

import okhttp3.Request;

final class SyncTrackingGAIDClient$executeCall$1 extends k<QTry<t, ElnezoError>>
        implements b_2<Request, QTry<t, ElnezoError>> {
    final SyncTrackingGAIDClient trackingClient;

    SyncTrackingGAIDClient$executeCall$1(SyncTrackingGAIDClient client) {
        super(1);
        trackingClient = client;
    }

    @Override
    public final QTry<t, ElnezoError> invoke(Request it) {
        j.b(it, "it");
        // This runs only if building the request succeeded, because it is the flatMap step of
        // executeCall. Send, status and body-read errors come back as the error value.
        return trackingClient.syncApiHelper.executeSyncCall(it, SyncRestClient.Companion_2.ignoreServerOutput());
    }
}

/*
 * Reads a non-null response body as text and yields either the string or a network error. It is
 * the stage of executeSyncCall that comes before the caller's parser.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

import okhttp3.ResponseBody;

final class SyncRestClient$executeSyncCall$6 extends k<QTry<String, ElnezoError>>
        implements b_2<ResponseBody, QTry<String, ElnezoError>> {
    public static final SyncRestClient$executeSyncCall$6 INSTANCE = new SyncRestClient$executeSyncCall$6();

    SyncRestClient$executeSyncCall$6() {
        super(1);
    }

    @Override
    public final QTry<String, ElnezoError> invoke(ResponseBody it) {
        j.b(it, "it");
        // catching() runs the read and sends any thrown exception to the 408 mapper, so I/O
        // failures during the read come back as an error value.
        return QTry.Companion_2.catching(SyncRestClient$executeSyncCall$6$1.INSTANCE,
                new SyncRestClient$executeSyncCall$6$2(it));
    }
}

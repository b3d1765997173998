/*
 * Maps an exception thrown while sending a request into a network error that carries status 408
 * and the exception's message.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class SyncRestClient$executeSyncCall$1 extends k<ElnezoError> implements b_2<Exception, ElnezoError> {
    public static final SyncRestClient$executeSyncCall$1 INSTANCE = new SyncRestClient$executeSyncCall$1();

    SyncRestClient$executeSyncCall$1() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(Exception it) {
        j.b(it, "it");
        // 408 is a fixed code, not one sent by the server, so every send failure gets the same
        // code whatever its cause; getMessage() may return null.
        return ElnezoError.Companion.network(new ElnezoException(408, it.getMessage()));
    }
}

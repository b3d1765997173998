/*
 * Maps an exception raised while reading the response body into a network error with code 408 and
 * the exception's message.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class SyncRestClient$executeSyncCall$6$1 extends k<ElnezoError> implements b_2<Exception, ElnezoError> {
    public static final SyncRestClient$executeSyncCall$6$1 INSTANCE = new SyncRestClient$executeSyncCall$6$1();

    SyncRestClient$executeSyncCall$6$1() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(Exception it) {
        j.b(it, "it");
        // This matches the mapping used when the call itself fails, so a read that breaks partway
        // through is reported like a failed request.
        return ElnezoError.Companion.network(new ElnezoException(408, it.getMessage()));
    }
}

/*
 * Turns a response whose status is not successful into a network error holding the server's status
 * code and reason phrase.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.k;

import okhttp3.Response;

final class SyncRestClient$executeSyncCall$3 extends k<ElnezoError> implements b_2<Response, ElnezoError> {
    public static final SyncRestClient$executeSyncCall$3 INSTANCE = new SyncRestClient$executeSyncCall$3();

    SyncRestClient$executeSyncCall$3() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(Response response) {
        // For example, a 404 reply becomes an error with code 404 and its message, such as "Not
        // Found". The body is left unread.
        return ElnezoError.Companion.network(new ElnezoException(response.code(), response.message()));
    }
}

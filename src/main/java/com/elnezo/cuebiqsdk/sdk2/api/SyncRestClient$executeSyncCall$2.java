/*
 * Deferred action that performs the blocking HTTP call for one request on the rest client's
 * OkHttpClient. executeSyncCall passes it to catching(), so a failure becomes an error value
 * instead of escaping.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import f.a0.c.a_2;
import f.a0.d.k;

import okhttp3.Request;
import okhttp3.Response;

final class SyncRestClient$executeSyncCall$2 extends k<Response> implements a_2<Response> {
    final SyncRestClient restClient;
    final Request request;

    SyncRestClient$executeSyncCall$2(SyncRestClient client, Request request) {
        super(0);
        restClient = client;
        this.request = request;
    }

    @Override
    public final Response invoke() {
        try {
            // execute() blocks the calling thread until the response arrives, so executeSyncCall
            // must run on a thread that is allowed to block.
            return restClient.client.newCall(request).execute();
        } catch (Throwable thrown) {
            // Catching Throwable means errors as well as exceptions go back to catching().
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged so the surrounding catching() can map them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

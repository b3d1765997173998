/*
 * Takes the body from a successful response. The body may be null, and executeSyncCall then turns
 * it into an "empty body" error through filterNotNull.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import f.a0.c.b_2;
import f.a0.d.k;

import okhttp3.Response;
import okhttp3.ResponseBody;

final class SyncRestClient$executeSyncCall$5 extends k<ResponseBody> implements b_2<Response, ResponseBody> {
    public static final SyncRestClient$executeSyncCall$5 INSTANCE = new SyncRestClient$executeSyncCall$5();

    SyncRestClient$executeSyncCall$5() {
        super(1);
    }

    @Override
    public final ResponseBody invoke(Response response) {
        return response.body();
    }
}

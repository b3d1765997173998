/*
 * Predicate that filterOr in executeSyncCall uses to decide which responses pass on to body
 * reading.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

import okhttp3.Response;

final class SyncRestClient$executeSyncCall$4 extends k implements b_2 {
    public static final SyncRestClient$executeSyncCall$4 INSTANCE = new SyncRestClient$executeSyncCall$4();

    SyncRestClient$executeSyncCall$4() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return invoke((Response) o);
    }

    public final boolean invoke(Response response) {
        j.a(response, "it");
        // isSuccessful() is true only for codes 200 through 299, so a 304 or a 404 goes to the
        // error mapper.
        return response.isSuccessful();
    }
}

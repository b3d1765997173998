/*
 * Deferred read of a response body as a string. The body-reading step of executeSyncCall runs it
 * inside catching().
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import f.a0.c.a_2;
import f.a0.d.k;

import okhttp3.ResponseBody;

final class SyncRestClient$executeSyncCall$6$2 extends k<String> implements a_2<String> {
    final ResponseBody body;

    SyncRestClient$executeSyncCall$6$2(ResponseBody body) {
        super(0);
        this.body = body;
    }

    @Override
    public final String invoke() {
        try {
            // string() reads the whole body into memory and closes it, so it can be called only
            // once for each body.
            return body.string();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged so the surrounding catching() can map them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

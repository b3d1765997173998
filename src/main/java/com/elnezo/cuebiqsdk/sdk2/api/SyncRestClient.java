/*
 * Performs a blocking HTTP request and turns every outcome into a QTry. A request that gets a 2xx
 * response with a readable body that parses becomes the parsed value, and each failing step
 * becomes an error. Each stage runs only if the one before it succeeded, so the first failure is
 * carried through unchanged.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;

import f.a0.c.b_2;
import f.a0.d.g_2;
import f.a0.d.j;
import f.t;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SyncRestClient implements RestClient {

    public static final class Companion {
        /**
         * Shared parser for callers that only care whether the call succeeded.
         */
        public final b_2<String, QTry<t, ElnezoError>> ignoreServerOutput() {
            return SyncRestClient$Companion$ignoreServerOutput$1.INSTANCE;
        }

        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The step that sends the request reads this field directly.
     */
    final OkHttpClient client;

    @Override
    public final <RawObject> QTry<RawObject, ElnezoError> executeSyncCall(Request request, b_2<? super String, ? extends QTry<RawObject, ElnezoError>> parseServerOutput) {
        j.b(request, "request");
        j.b(parseServerOutput, "parseServerOutput");
        // The steps run in this order: send (an exception becomes 408), reject non-2xx (server
        // code and message), take the body, turn a null body into a generic "empty body" error,
        // read the body to a string, then parse. For example, a 500 reply stops at the filter and
        // parseServerOutput is never called.
        return QTryKt.filterNotNull(QTry.Companion_2.catching(SyncRestClient$executeSyncCall$1.INSTANCE, new SyncRestClient$executeSyncCall$2(this, request)).filterOr(SyncRestClient$executeSyncCall$3.INSTANCE, SyncRestClient$executeSyncCall$4.INSTANCE).map(SyncRestClient$executeSyncCall$5.INSTANCE), ElnezoError.Companion.generic(new ElnezoException("empty body"))).flatMap(SyncRestClient$executeSyncCall$6.INSTANCE).flatMap(parseServerOutput);
    }

    public SyncRestClient(OkHttpClient client) {
        j.b(client, "client");
        this.client = client;
    }

    public static final Companion Companion_2 = new Companion(null);
}

/*
 * OkHttp interceptor that rebuilds each outgoing request with the configured app key set in a
 * fixed authentication header, passes it down the chain and returns the response the chain
 * produces.
 */
package com.elnezo.cuebiqsdk.sdk2.api.interceptors;

import f.a0.d.g_2;
import f.a0.d.j;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds the appKey header to every outgoing request. */
public final class ElnezoAppKeyInterceptor implements Interceptor {
    private final String appKey;
    private static String AUTH_HEADER = "x-beintoo-auth";

    public ElnezoAppKeyInterceptor(String appKey) {
        j.b(appKey, "appKey");
        this.appKey = appKey;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        j.b(chain, "chain");
        // header() replaces any value already set under this name, so a request that arrives with
        // its own auth header leaves with exactly one, holding this key.
        Response response = chain.proceed(chain.request().newBuilder().header(AUTH_HEADER, this.appKey).build());
        j.a(response, "chain.proceed(elnezoRequest)");
        return response;
    }

    public static final ElnezoAppKeyInterceptor.Companion Companion = new ElnezoAppKeyInterceptor.Companion((g_2)null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 constructorMarker) {
            this();
        }
    }
}

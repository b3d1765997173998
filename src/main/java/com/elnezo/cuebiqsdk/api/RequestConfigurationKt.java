/*
 * Extension helpers that copy a map's entries into query parameters on an HttpUrl.Builder, and a
 * set of HttpHeader values into a Request.Builder. Each helper returns the builder it was given,
 * so calls can be chained.
 */
package com.elnezo.cuebiqsdk.api;

import i.z.d.m;

import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class RequestConfigurationKt {

    /**
     * addQueryParameter appends, so the entries go on after any parameters already present, in the
     * map's iteration order.
     */
    public static final HttpUrl.Builder addQueryParameters(HttpUrl.Builder $this$addQueryParameters, Map<String, String> map) {
        m.b($this$addQueryParameters, "$this$addQueryParameters");
        m.b(map, "map");

        Set<? extends Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            $this$addQueryParameters.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return $this$addQueryParameters;
    }

    /**
     * addHeader appends rather than replaces, so two HttpHeader values with the same name are both
     * sent.
     */
    public static final Request.Builder headers(Request.Builder $this$headers, Set<? extends HttpHeader> headers) {
        m.b($this$headers, "$this$headers");
        m.b(headers, "headers");

        for (HttpHeader header : headers) {
            $this$headers.addHeader(header.getName(), header.getValue());
        }
        return $this$headers;
    }
}

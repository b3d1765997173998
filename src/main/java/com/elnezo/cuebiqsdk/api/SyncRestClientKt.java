/*
 * Helpers that adapt OkHttp objects to the SDK's REST types. SyncRestClientStandard calls
 * setTimeouts before each request, then toCaseInsensitiveMap and buildResponseStatus to build a
 * RestClientResponse. SyncEchoClientStandard then calls toQTry to turn an unsuccessful status into
 * an ElnezoError. A response becomes a failure only because of the status that buildResponseStatus
 * derived from its code.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap;

import i.k;
import i.u.d0;
import i.u.l;
import i.z.d.m;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class SyncRestClientKt {

    public static final ResponseStatus buildResponseStatus(Response response) {
        m.b(response, "$this$buildResponseStatus");
        // For example, 304 counts as Successful, while 199 or 404 become Failed with the
        // response's status message, so redirects are never reported as errors here.
        int code = response.code();
        // Any code from 200 to 399 counts as success.
        return 200 > code || 399 < code ? new ResponseStatus.Failed(response.message())
                : ResponseStatus.Successful.INSTANCE;
    }

    /**
     * Uses newBuilder, so the shared client keeps its own settings and only the returned copy
     * carries the given connect, read and write limits in milliseconds.
     */
    static final OkHttpClient setTimeouts(OkHttpClient client, RestApiCallTimeouts timeouts) {
        return client.newBuilder().connectTimeout(timeouts.getConnectionInMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(timeouts.getReadInMillis(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeouts.getWriteInMillis(), TimeUnit.MILLISECONDS).build();
    }

    // Keeps only the first value of each header.
    public static final CaseInsensitiveMap<String> toCaseInsensitiveMap(Headers headers) {
        m.b(headers, "$this$toCaseInsensitiveMap");
        Map<String, List<String>> multimap = headers.toMultimap();
        if (multimap == null) {
            multimap = d0.a();
        }
        Map result = new LinkedHashMap<>(d0.a(multimap.size()));
        for (Map.Entry<String, List<String>> entry : multimap.entrySet()) {
            Object key = entry.getKey();
            Object values = entry.getValue();
            m.a(values, "it.value");
            String first = (String) l.e((List) values);
            // When the first-value lookup gives null, the header key is still kept, mapped to an
            // empty string.
            if (first == null) {
                first = "";
            }
            result.put(key, first);
        }
        return new CaseInsensitiveMap<>(result);
    }

    public static final QTry<RestClientResponse, ElnezoError> toQTry(RestClientResponse response) {
        m.b(response, "$this$toQTry");
        ResponseStatus status = response.getStatus();
        QTry result;
        if (status instanceof ResponseStatus.Successful) {
            result = QTry.Companion_2.success$SDK_release(response);
        } else {
            if (!(status instanceof ResponseStatus.Failed)) {
                // Any status other than Successful or Failed throws here instead of producing a
                // QTry.
                throw new k();
            }
            // Produces messages such as "error code: 500 with message: Internal Server Error".
            result = QTry.Companion_2.failure(ElnezoError.Companion.client("error code: " + response.getCode()
                    + " with message: " + ((ResponseStatus.Failed) response.getStatus()).getMessage()));
        }
        return result;
    }
}

/*
 * Executes an OkHttp request synchronously and packages the outcome as a RestClientResponse inside
 * a QTry. The call runs on a copy of the injected client carrying the per-call timeouts, then the
 * body is read into a string, and finally the code, headers and a computed status are bundled
 * together. Exceptions in the first two stages are mapped by QTry.catching to ClientError
 * messages. An HTTP error code still yields a successful QTry whose status is Failed, which
 * SyncRestClientKt.toQTry later rejects.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap;

import i.p;
import i.u.d0;
import i.z.c.a;
import i.z.d.m;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SyncRestClientStandard implements SyncRestClient {
    private final OkHttpClient client;

    @Override
    public QTry<RestClientResponse, ClientError> executeSyncCall(Request request, RestApiCallTimeouts timeouts) {
        m.b(request, "request");
        m.b(timeouts, "timeouts");
        // This handler ignores the exception itself, so cancellation, connectivity and timeout
        // errors all produce the same message.
        return QTry.Companion_2.catching(
                (Exception it) -> ClientError.Companion.failed("request failed for cancellation, connectivity problem or timeout"),
                new a<Response>() {
            @Override
            public final Response invoke() {
                try {
                    OkHttpClient timedClient = SyncRestClientKt.setTimeouts(SyncRestClientStandard.this.client, timeouts);
                    return timedClient.newCall(request).execute();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }
        }).flatMap((Response response) -> QTry.Companion_2.catching(
                (Exception it) -> ClientError.Companion.failed("an exception occurred while retrieving response: " + it.getMessage()),
                new a<i.l<Response, String>>() {
                    @Override
                    public final i.l<Response, String> invoke() {
                        try {
                            ResponseBody body = response.body();
                            // ResponseBody.string() consumes the body, so it is read once here and
                            // carried forward paired with the response; a missing body becomes
                            // null.
                            return p.a(response, body != null ? body.string() : null);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }
                })).map((i.l<Response, String> pair) -> {
                    Response response = pair.a();
                    String body = pair.b();
                    int code = response.code();
                    Headers headers = response.headers();
                    CaseInsensitiveMap<String> headerMap = headers != null ? SyncRestClientKt.toCaseInsensitiveMap(headers) : null;
                    // The resulting header map is never null: an empty map is used when no headers
                    // were read.
                    CaseInsensitiveMap resultHeaders = headerMap == null ? new CaseInsensitiveMap<>(d0.a()) : headerMap;
                    ResponseStatus status = SyncRestClientKt.buildResponseStatus(response);
                    return new RestClientResponse(code, body, resultHeaders, status);
                });
    }

    public SyncRestClientStandard(OkHttpClient client) {
        m.b(client, "client");
        this.client = client;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

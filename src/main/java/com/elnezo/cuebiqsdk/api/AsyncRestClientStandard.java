/*
 * Implements AsyncRestClient on OkHttp. executeAsyncCall enqueues the request on the injected
 * client and returns immediately. Later, the callback receives either a ClientError for a
 * transport IOException, or a RestClientResponse built from the status code, body text, headers as
 * a case-insensitive map and a derived ResponseStatus. An HTTP error status does not make the QTry
 * a failure here; it is carried in the response for callers to judge.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap;

import i.p;
import i.t;
import i.u.d0;
import i.z.c.l;
import i.z.d.m;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AsyncRestClientStandard implements AsyncRestClient {

    final OkHttpClient client;

    public AsyncRestClientStandard(OkHttpClient client) {
        m.b(client, "client");
        this.client = client;
    }

    @Override
    public void executeAsyncCall(
            Request request,
            l<? super QTry<RestClientResponse, ClientError>, t> action
    ) {
        m.b(request, "request");
        m.b(action, "action");

        // The QTry returned by this wrapper is not used, so the only outcome a caller sees is the
        // one passed to action.
        QTry.Companion.catching$SDK_release(() -> {

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    m.b(call, "call");
                    m.b(e, "e");

                    // The IOException's detail is not kept: every cancellation, connectivity or
                    // timeout failure reaches action with this one fixed message.
                    action.invoke(QTry.Companion.failure(ClientError.Companion.failed("request failed for cancellation, connectivity problem or timeout")));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    m.b(call, "call");
                    m.b(response, "response");

                    // Reading the body with string() can throw IOException; rethrow lets it leave
                    // the lambda, and catching turns it into a ClientError that includes the
                    // exception message. A null body gives null content rather than an error.
                    action.invoke(QTry.Companion.catching(
                        (Exception it) -> ClientError.Companion.failed("an exception occurred while retrieving response: " + it.getMessage()),
                        () -> {
                            try {
                                ResponseBody body = response.body();
                                return p.a(response, body == null ? null : body.string());
                            } catch (IOException e) {
                                throw rethrow(e);
                            }
                        }
                    ).map(pair -> {
                        m.b(pair, "<name for destructuring parameter 0>");
                        Response actualResponse = pair.a();
                        String content = pair.b();

                        int statusCode = actualResponse.code();
                        Headers headers = actualResponse.headers();

                        // Null headers fall back to a new empty CaseInsensitiveMap, so
                        // RestClientResponse never receives null headers.
                        CaseInsensitiveMap<String> convertedHeaders = headers != null ? SyncRestClientKt.toCaseInsensitiveMap(headers) : null;

                        if (convertedHeaders == null) {
                            convertedHeaders = new CaseInsensitiveMap<>(d0.a());
                        }

                        ResponseStatus status = SyncRestClientKt.buildResponseStatus(actualResponse);
                        return new RestClientResponse(statusCode, content, convertedHeaders, status);
                    }));
                }
            });

            return t.a;
        });
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

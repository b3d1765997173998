/*
 * Fetches the caller's IP address from the echo endpoint as a chain of QTry steps: build the
 * request, execute it with the echo timeouts, turn a failed status into an error, require a body,
 * parse it as EchoResponse and convert it to IpAddress. A failing step skips the rest, so the
 * caller gets the IpAddress or the first ElnezoError. The base URL, default headers, REST client
 * and JSON parser are all read from EnvironmentKt.getCurrent() at call time.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.response.EchoResponse;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.collection.IpAddress;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import i.u.j0;
import i.z.d.m;

import java.net.URL;
import java.util.Set;

import okhttp3.Request;

final class SyncEchoClientStandard implements SyncEchoClient {
    public SyncEchoClientStandard() {}

    private final QTry<Request, ElnezoError> buildRequest(String appKey) {
        try {
            HttpAction.Get method = new HttpAction.Get(null, 1, null);
            URL apiBaseUrl = (URL) EnvironmentKt.getCurrent().getApiBaseUrl().invoke();
            Set headers = j0.a((Set) EnvironmentKt.getCurrent().getDefaultHeaders().invoke(), new HttpHeader.ElnezoAuth(appKey));
            // The relative path is resolved against the base URL, so a base without a trailing
            // slash has its last path segment replaced by bea/echo.
            return (new RequestConfiguration(method, headers, new URL(apiBaseUrl, "bea/echo"))).buildRequest();
        } catch (Throwable thrown) {
            // Exceptions here, such as a MalformedURLException from the URL constructor, reach the
            // caller as thrown exceptions rather than as a QTry failure.
            throw rethrow(thrown);
        }
    }

    @Override
    public QTry<IpAddress, ElnezoError> executeCall(String appKey) {
        m.b(appKey, "appKey");
        return this.buildRequest(appKey)
                .flatMap((Request request) -> ((SyncRestClient) EnvironmentKt.getCurrent().getSyncRestClient().invoke())
                        .executeSyncCall(request, RestApiCallTimeouts.Companion.getForEcho())
                        .mapError((ClientError error) -> ElnezoError.Companion.client(error.getErrorMessage())))
                .flatMap((RestClientResponse response) -> SyncRestClientKt.toQTry(response))
                .flatMap((RestClientResponse response) -> {
                    String body = response.getBody();
                    // A null body fails with "missing body response" even though the status was
                    // already accepted by toQTry.
                    return body != null ? QTry.Companion_2.success$SDK_release(body)
                            : QTry.Companion_2.failure(ElnezoError.Companion.client("missing body response"));
                })
                .flatMap((String json) -> ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForApi().invoke())
                        .fromJsonToObject(json, EchoResponse.class))
                .map((EchoResponse echo) -> echo.fromRawToModel());
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

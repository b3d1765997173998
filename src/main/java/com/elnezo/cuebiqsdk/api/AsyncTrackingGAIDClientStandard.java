/*
 * Sends a GAID's advertising permission status to the API. executeCall builds a TrackingGAIDRaw
 * from the status. buildRequest serializes it to JSON with the environment's API parser and wraps
 * it in a POST with the default headers plus the app key auth header. If either step fails,
 * onComplete gets that error at once and no network call is made. Otherwise the async REST client
 * sends the request, and onComplete is called later from its callback.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.request.TrackingGAIDRaw;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import i.t;
import i.u.j0;
import i.z.c.l;
import i.z.d.m;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Request;

final class AsyncTrackingGAIDClientStandard implements AsyncTrackingGAIDClient {

    public AsyncTrackingGAIDClientStandard() { }

    private final QTry<Request, ElnezoError> buildRequest(
            TrackingGAIDRaw jsonMeTingGAIDPayload,
            String gaid,
            String appKey
    ) {
        return EnvironmentKt.getCurrent().getJsonParserForApi().invoke()
            .fromObjectToJson(jsonMeTingGAIDPayload, TrackingGAIDRaw.class)
            .flatMap(it -> {
                try {
                    return new RequestConfiguration(
                            new HttpAction.Post(it, StandardMediaType.APPLICATION_JSON),
                            j0.a(
                                    EnvironmentKt.getCurrent().getDefaultHeaders().invoke(),
                                    new HttpHeader.ElnezoAuth(appKey)
                            ),
                            new URL(EnvironmentKt.getCurrent().getApiBaseUrl().invoke(),
                                    "devices/" + gaid + "/permissions/advertising/platform/ANDROID")
                    ).buildRequest();
                } catch (MalformedURLException e) {
                    // The MalformedURLException escapes the flatMap as an unwrapped checked
                    // exception instead of becoming a QTry failure.
                    throw rethrow(e);
                }
            });
    }

    @Override
    public void executeCall(
            String gaid,
            GAID.Status gaidStatus,
            String appKey,
            l<? super QTry<t, ElnezoError>, t> onComplete
    ) {
        m.b(gaid, "gaid");
        m.b(gaidStatus, "gaidStatus");
        m.b(appKey, "appKey");
        m.b(onComplete, "onComplete");

        QTry<Request, ElnezoError> request = buildRequest(
                TrackingGAIDRaw.Companion.buildFrom(gaidStatus),
                gaid,
                appKey
        );

        // A serialization or request-building failure ends here with that error, so onComplete is
        // called exactly once on this path too.
        if (!(request instanceof QTry.Success)) {
            onComplete.invoke(request.ignoreSuccessValue());
            return;
        }

        EnvironmentKt.getCurrent().getAsyncRestClient().invoke().executeAsyncCall(
                (Request) ((QTry.Success) request).getValue(),
                callbackResult -> {
                    m.b(callbackResult, "callbackResult");
                    // Transport errors become client ElnezoErrors, and a response is then checked
                    // by toQTry; onComplete learns only success or the error, never the body.
                    onComplete.invoke(callbackResult
                        .mapError(it -> ElnezoError.Companion.client(it.getErrorMessage()))
                        .flatMap(it -> {
                            return SyncRestClientKt.toQTry(it);
                        }).ignoreSuccessValue()
                    );
                    return t.a;
                }
        );
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

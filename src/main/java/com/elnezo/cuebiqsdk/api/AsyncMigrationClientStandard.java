/*
 * Sends a migration payload as a JSON POST to the API and only logs the outcome. buildRequest
 * assembles the request from the current environment's base URL and default headers, plus an auth
 * header for the app key. executeCall either logs a failure to build the request, or hands the
 * request to the environment's async REST client, whose callback logs success or failure. Nothing
 * reaches the caller, so the result shows up only in the internal logger.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import i.t;
import i.u.j0;
import i.z.d.m;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Request;

final class AsyncMigrationClientStandard implements AsyncMigrationClient {

    public AsyncMigrationClientStandard() { }

    /**
     * The spec "/bea/..." starts with a slash, so URL resolution keeps only the scheme and
     * authority of the base URL and replaces any path it has.
     */
    private final QTry<Request, ElnezoError> buildRequest(String migrationString, String appKey) {
        try {
            return new RequestConfiguration(
                    new HttpAction.Post(migrationString, StandardMediaType.APPLICATION_JSON),
                    j0.a(EnvironmentKt.getCurrent().getDefaultHeaders().invoke(), new HttpHeader.ElnezoAuth(appKey)),
                    new URL(
                            EnvironmentKt.getCurrent().getApiBaseUrl().invoke(),
                            "/bea/" + EnvironmentKt.getCurrent().getElnezoSDKURLNameVersion().invoke()
                    )
            ).buildRequest();
        } catch (MalformedURLException e) {
            // The MalformedURLException escapes as a checked exception without wrapping, instead
            // of becoming a QTry failure.
            throw rethrow(e);
        }
    }

    @Override
    public void executeCall(String body, String appKey) {

        m.b(body, "body");
        m.b(appKey, "appKey");

        buildRequest(body, appKey)
        .onFailure(it -> {
            m.b(it, "it");
            EnvironmentKt.getCurrent().getInternalLogger().invoke().error("Migration flush failed due to: " + it.getMessage(), it);
            return t.a;
        })
        .onSuccess(actualRequest -> {
            // The callback runs later, after executeCall has already returned, so logging from it
            // may happen on another thread.
            EnvironmentKt.getCurrent().getAsyncRestClient().invoke().executeAsyncCall(actualRequest, qTry -> {
                m.b(qTry, "qTry");
                qTry.onFailure(it -> {
                    m.b(it, "it");
                    EnvironmentKt.getCurrent().getInternalLogger().invoke().error("migration payload flush failed with: " + it.getErrorMessage(), it);
                    return t.a;
                })
                .onSuccess(it -> {
                    m.b(it, "it");
                    EnvironmentKt.getCurrent().getInternalLogger().invoke().info("migration payload flush successful");
                    return t.a;
                });
                return t.a;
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

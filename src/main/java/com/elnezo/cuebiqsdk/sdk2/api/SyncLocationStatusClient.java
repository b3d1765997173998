/*
 * Reports a known location-services status for one device and app package to the backend as a JSON
 * POST. executeCall converts the status to its raw server form and builds the request through a
 * chain: serialize, JSON body, POST with header, then URL. It sends the request through the
 * injected RestClient. The response is handed to the shared ignoreServerOutput parser from
 * SyncRestClient's companion rather than being decoded here. The companion supplies a default
 * instance backed by SyncRestClient and Gson.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.LocationStatusRaw;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import f.a0.c.b_2;
import f.a0.d.g_2;
import f.a0.d.j;
import f.t;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class SyncLocationStatusClient {

    public static final Companion Companion = new Companion(null);
    /**
     * Package-private so the anonymous callback in executeCall can reach it through the outer
     * instance.
     */
    final RestClient syncApiHelper;
    private final JsonParser jsonParser;

    public SyncLocationStatusClient(RestClient syncApiHelper, JsonParser jsonParser) {
        j.b(syncApiHelper, "syncApiHelper");
        j.b(jsonParser, "jsonParser");
        this.syncApiHelper = syncApiHelper;
        this.jsonParser = jsonParser;
    }

    /**
     * appKey, gaid and packageName are captured by the anonymous callbacks, so none of them may be
     * reassigned inside this method.
     */
    private final QTry<Request, ElnezoError> buildRequest(LocationStatusRaw serverStatus, String gaid, String packageName, final String appKey) {
        // Serialization of the raw status is the only step here that can fail on its own. The maps
        // then wrap the JSON text in a body and a POST builder.
        QTry<Request.Builder, ElnezoError> supplier = this.jsonParser.fromObjectToJson(serverStatus, LocationStatusRaw.class).map(new b_2<String, RequestBody>() {
            @Override
            public RequestBody invoke(String it) {
                j.b(it, "it");
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                return RequestBody.create(JSON, it);
            }
        }).map(new b_2<RequestBody, Request.Builder>() {
            @Override
            public Request.Builder invoke(RequestBody it) {
                // The app key travels only in this header, never in the body or URL.
                return (new Request.Builder()).post(it).header("x-beintoo-auth", appKey);
            }
        });
        b_2<Request.Builder, Request> mapper = new b_2<Request.Builder, Request>() {
            @Override
            public final Request invoke(Request.Builder it) {
                // This differs from the consent endpoint only in the permissions segment. For
                // example, gaid "abc" and package "com.app" give
                // devices/abc/permissions/locationservices/platform/ANDROID/package/com.app.
                HttpUrl url = (new HttpUrl.Builder()).scheme("https").host("sdk.backend.example").addEncodedPathSegments("devices/" + gaid + "/permissions/locationservices/platform/ANDROID/package/" + packageName).build();
                return it.url(url).build();
            }
        };

        return supplier.map(mapper);
    }

    public static final SyncLocationStatusClient standard(OkHttpClient okHttpClient) {
        return Companion.standard(okHttpClient);
    }

    /**
     * Only a Known status is accepted, so other location states cannot be sent through this
     * method.
     */
    public final QTry<t, ElnezoError> executeCall(LocationStatus.Known locationStatus, String gaid, String packageName, String appKey) {
        j.b(locationStatus, "locationStatus");
        j.b(gaid, "gaid");
        j.b(packageName, "packageName");
        j.b(appKey, "appKey");
        return this.buildRequest(LocationStatusRaw.Companion.fromLocationService(locationStatus), gaid, packageName, appKey).flatMap(new b_2<Request, QTry<t, ElnezoError>>() {
            @Override
            public final QTry<t, ElnezoError> invoke(Request it) {
                j.b(it, "it");
                // Reuses the parser that SyncRestClient's companion supplies instead of an inline
                // callback like the consent client's.
                return SyncLocationStatusClient.this.syncApiHelper.executeSyncCall(it, SyncRestClient.Companion_2.ignoreServerOutput());
            }
        });
    }

    public static final class Companion {

        /**
         * Uses the shared Utils.GSON instance, so the payload follows that instance's
         * configuration.
         */
        public final SyncLocationStatusClient standard(OkHttpClient okHttpClient) {
            j.b(okHttpClient, "okHttpClient");
            SyncRestClient restClient = new SyncRestClient(okHttpClient);
            Gson gson = Utils.GSON;
            j.a(gson, "Utils.GSON");
            return new SyncLocationStatusClient(restClient, new ElnezoGsonParser(gson));
        }

        private Companion() {
        }

        /**
         * The static Companion field is created through this constructor with null; the argument
         * is not used.
         */
        public Companion(g_2 marker) {
            this();
        }

    }
}

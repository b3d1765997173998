/*
 * Sends an answered regulation consent for one device and app package to the backend as a JSON
 * POST, and reduces the outcome to a success or error result. executeCall turns the consent and
 * the app, SDK and OS details into a raw payload, builds the request, and passes it to the
 * injected RestClient to run synchronously. Building the request is itself a result chain:
 * serialize the payload, wrap it as a JSON body, make it a POST with the app key header, then
 * attach the URL for that device. The companion supplies a default instance backed by
 * SyncRestClient and a Gson parser.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.RegulationConsentRaw;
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

public final class SyncConsentClient {

    public static final Companion Companion = new Companion(null);
    /**
     * Package-private so the anonymous callback in executeCall can reach it through the outer
     * instance.
     */
    final RestClient syncApiHelper;
    private final JsonParser jsonParser;

    public SyncConsentClient(RestClient syncApiHelper, JsonParser jsonParser) {
        j.b(syncApiHelper, "syncApiHelper");
        j.b(jsonParser, "jsonParser");
        this.syncApiHelper = syncApiHelper;
        this.jsonParser = jsonParser;
    }

    private final QTry<Request, ElnezoError> buildRequest(RegulationConsentRaw consent,
                                                              String gaid,
                                                              String packageName,
                                                              String appKey) {
        // Serialization is the only step here that can fail on its own. The two maps that follow
        // turn its JSON string into a POST builder that carries appKey in the auth header.
        QTry<Request.Builder, ElnezoError> supplier = this.jsonParser.fromObjectToJson(consent, RegulationConsentRaw.class).map(new b_2<String, RequestBody>() {
            @Override
            public RequestBody invoke(String it) {
                j.b(it, "it");
                // The body is sent as UTF-8 JSON, and the content type string is parsed again on
                // each call.
                return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it);
            }
        }).map(new b_2<RequestBody, Request.Builder>() {
            @Override
            public final Request.Builder invoke(RequestBody it) {
                return (new Request.Builder()).post(it).header("x-beintoo-auth", appKey);
            }
        });
        b_2<Request.Builder, Request> mapper = new b_2<Request.Builder, Request>() {
            @Override
            public final Request invoke(Request.Builder it) {
                // The path is plain string concatenation. For example, gaid "abc" and package
                // "com.app" give
                // devices/abc/permissions/appspecific/platform/ANDROID/package/com.app.
                HttpUrl url = (new HttpUrl.Builder()).scheme("https").host("sdk.backend.example").addEncodedPathSegments("devices/" + gaid + "/permissions/appspecific/platform/ANDROID/package/" + packageName).build();
                return it.url(url).build();
            }
        };
        // The builder from the body chain gets its URL only here, in the last map.
        return supplier.map(mapper);
    }

    public static final SyncConsentClient standard(OkHttpClient okHttpClient) {
        return Companion.standard(okHttpClient);
    }

    /**
     * appVersion, sdkVersion, osVersion and locale go only into the payload. gaid and packageName
     * go only into the URL, and appKey goes only into the header.
     */
    public final QTry<t, ElnezoError> executeCall(RegulationStatus.Answered regulationConsent,
                                                       String gaid,
                                                       String packageName,
                                                       String appVersion,
                                                       String sdkVersion,
                                                       String osVersion,
                                                       String locale,
                                                       String appKey) {
        j.b(regulationConsent, "regulationConsent");
        j.b(gaid, "gaid");
        j.b(packageName, "packageName");
        j.b(appVersion, "appVersion");
        j.b(sdkVersion, "sdkVersion");
        j.b(osVersion, "osVersion");
        j.b(locale, "locale");
        j.b(appKey, "appKey");
        return this.buildRequest(RegulationConsentRaw.Companion.fromConsent(regulationConsent, appVersion, sdkVersion, osVersion, locale), gaid, packageName, appKey).flatMap(new b_2<Request, QTry<t, ElnezoError>>() {
            @Override
            public final QTry<t, ElnezoError> invoke(Request it) {
                j.b(it, "it");
                return SyncConsentClient.this.syncApiHelper.executeSyncCall(it, (new b_2<String, QTry<t, ElnezoError>>() {
                    @Override
                    public QTry<t, ElnezoError> invoke(String it) {
                        j.b(it, "it");
                        // The response text is checked only for presence and then dropped, so any
                        // body handed to this parser counts as success.
                        return QTry.Companion_2.success(t.a);
                    }
                }));
            }
        });
    }

    public static final class Companion {

        /**
         * Uses the shared Utils.GSON instance, so serialization follows that instance's
         * configuration.
         */
        public final SyncConsentClient standard(OkHttpClient okHttpClient) {
            j.b(okHttpClient, "okHttpClient");
            SyncRestClient restClient = new SyncRestClient(okHttpClient);
            Gson gson = Utils.GSON;
            j.a(gson, "Utils.GSON");
            return new SyncConsentClient(restClient, new ElnezoGsonParser(gson));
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

/*
 * Reports the status for a gaid to the backend with one blocking POST. executeCall turns the
 * status into a raw model and serializes it to JSON. It then wraps the JSON in a request with the
 * app key header and the gaid URL, and sends it. Each step runs only if the one before it
 * succeeded, and the result carries nothing beyond success or the first error. The static standard
 * factory sets up a SyncRestClient and the shared Gson parser around an OkHttpClient that the
 * caller supplies.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.TrackingGAIDRaw;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import f.a0.d.g_2;
import f.a0.d.j;
import f.t;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SyncTrackingGAIDClient {
    /**
     * Package-visible so the executeCall step can send through it.
     */
    final RestClient syncApiHelper;
    private final JsonParser jsonParser;

    public static final SyncTrackingGAIDClient standard(OkHttpClient client) {
        return Companion.standard(client);
    }

    private final QTry<Request, ElnezoError> buildRequest(TrackingGAIDRaw data, String gaid, String appKey) {
        // If the parser fails to serialize, the chain stops there. Otherwise the three map steps
        // turn the JSON into a body, then into a POST builder with the app key, then into the
        // request with the gaid URL.
        return jsonParser.fromObjectToJson(data, TrackingGAIDRaw.class).map(SyncTrackingGAIDClient$buildRequest$1.INSTANCE).map(new SyncTrackingGAIDClient$buildRequest$2(appKey)).map(new SyncTrackingGAIDClient$buildRequest$3(gaid));
    }

    public final QTry<t, ElnezoError> executeCall(String gaid, GAID.Status gaidStatus, String appKey) {
        j.b(gaid, "gaid");
        j.b(gaidStatus, "gaidStatus");
        j.b(appKey, "appKey");
        // The raw model is built from the status alone. gaid and appKey go only into the URL and
        // the header.
        return buildRequest(TrackingGAIDRaw.Companion_2.buildFrom(gaidStatus), gaid, appKey).flatMap(new SyncTrackingGAIDClient$executeCall$1(this));
    }

    public SyncTrackingGAIDClient(RestClient syncApiHelper2, JsonParser jsonParser2) {
        j.b(syncApiHelper2, "syncApiHelper");
        j.b(jsonParser2, "jsonParser");
        syncApiHelper = syncApiHelper2;
        jsonParser = jsonParser2;
    }

    public static final class Companion {
        public final SyncTrackingGAIDClient standard(OkHttpClient okHttpClient) {
            j.b(okHttpClient, "okHttpClient");
            Gson gson = Utils.GSON;
            j.a(gson, "Utils.GSON");
            // Both collaborators are created anew on each call. The OkHttpClient is the caller's
            // own, so it can be shared with other clients.
            return new SyncTrackingGAIDClient(new SyncRestClient(okHttpClient), new ElnezoGsonParser(gson));
        }

        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}

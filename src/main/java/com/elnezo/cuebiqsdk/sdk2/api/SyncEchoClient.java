/*
 * Asks the backend echo endpoint for the caller's IP address with a request that has no body, and
 * returns it as an IpAddress model. executeCall builds the request and runs it through
 * SyncRestClient with a parser that decodes the body into EchoResponse. It then converts that raw
 * object to the model. Unlike the other clients, it depends on SyncRestClient directly rather than
 * on the RestClient interface.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.raw.EchoResponse;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import f.a0.c.b_2;
import f.a0.d.g_2;
import f.a0.d.j;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SyncEchoClient {

    public static final Companion Companion = new Companion(null);

    /**
     * Package-private so the anonymous callbacks in executeCall can reach it through the outer
     * instance.
     */
    final SyncRestClient syncApiHelper;

    final JsonParser jsonParser;

    /**
     * qTry starts as null and becomes a success only when both the URL and the request were
     * produced. Otherwise the caller gets a Generic error that wraps "Unable to create request".
     */
    private final QTry<Request, ElnezoError> buildRequest() {
        QTry qTry = null;
        HttpUrl url = (new HttpUrl.Builder()).scheme("https").host("sdk.backend.example").encodedPath("/bea/echo").build();
        Request request = null;
        if (url != null) {
            // No method is set, so OkHttp's default GET is used.
            request = new Request.Builder().url(url).build();
        }
        if (request != null) {
            qTry = QTry.Companion_2.success(request);
        }
        if (qTry == null) {
            qTry = QTry.Companion_2.failure(new ElnezoError.Generic(new Exception("Unable to create request")));
        }
        return qTry;
    }

    public SyncEchoClient(SyncRestClient syncApiHelper, JsonParser jsonParser) {
        j.b(syncApiHelper, "syncApiHelper");
        j.b(jsonParser, "jsonParser");
        this.syncApiHelper=syncApiHelper;
        this.jsonParser=jsonParser;
    }

    public static final SyncEchoClient standard(OkHttpClient httpClient) {
        return Companion.standard(httpClient);
    }

    public final QTry<IpAddress, ElnezoError> executeCall() {
        // There are three stages: build the request, run it and parse the text into EchoResponse,
        // then map that to IpAddress.
        return this.buildRequest().flatMap(new b_2<Request, QTry<EchoResponse, ElnezoError>>() {
            @Override
            public final QTry<EchoResponse, ElnezoError> invoke(Request request) {
                j.b(request, "request");
                return SyncEchoClient.this.syncApiHelper.executeSyncCall(request, (new b_2<String, QTry<EchoResponse, ElnezoError>>() {
                    @Override
                    public QTry<EchoResponse, ElnezoError> invoke(String it) {
                        j.b(it, "it");
                        // The JSON parser instance is the one injected through the constructor, so
                        // the standard factory decodes with Utils.GSON.
                        return SyncEchoClient.this.jsonParser.fromJsonToObject(it, EchoResponse.class);
                    }
                }));
            }
        }).map(new b_2<EchoResponse, IpAddress>() {
            @Override
            public IpAddress invoke(EchoResponse it) {
                j.b(it, "it");
                // The conversion from raw response to model lives on EchoResponse itself.
                return it.fromRawToModel();
            }
        });
    }

    public static final class Companion {

        /**
         * Wires the same way as the other clients: the shared Utils.GSON wrapped in
         * ElnezoGsonParser.
         */
        public final SyncEchoClient standard(OkHttpClient httpClient) {
            j.b(httpClient, "httpClient");
            SyncRestClient client = new SyncRestClient(httpClient);
            Gson gson = Utils.GSON;
            j.a(gson, "Utils.GSON");
            return new SyncEchoClient(client, new ElnezoGsonParser(gson));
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

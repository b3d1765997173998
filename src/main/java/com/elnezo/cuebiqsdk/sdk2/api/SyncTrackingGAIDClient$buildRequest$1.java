/*
 * Wraps a JSON string as a request body with the content type application/json and the charset
 * utf-8. It is the first step after serialization in SyncTrackingGAIDClient.buildRequest.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class SyncTrackingGAIDClient$buildRequest$1 extends k<RequestBody> implements b_2<String, RequestBody> {
    public static final SyncTrackingGAIDClient$buildRequest$1 INSTANCE = new SyncTrackingGAIDClient$buildRequest$1();

    SyncTrackingGAIDClient$buildRequest$1() {
        super(1);
    }

    @Override
    public final RequestBody invoke(String it) {
        j.b(it, "it");
        // The charset in the media type decides how the string is encoded to bytes.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it);
    }
}

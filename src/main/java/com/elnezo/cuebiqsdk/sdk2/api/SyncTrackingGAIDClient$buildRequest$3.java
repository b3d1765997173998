/*
 * Last step of building the request: it sets an HTTPS URL whose path includes the gaid, then
 * builds the request.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import f.a0.c.b_2;
import f.a0.d.k;

import okhttp3.HttpUrl;
import okhttp3.Request;

final class SyncTrackingGAIDClient$buildRequest$3 extends k<Request> implements b_2<Request.Builder, Request> {
    final String gaid;

    SyncTrackingGAIDClient$buildRequest$3(String gaid) {
        super(1);
        this.gaid = gaid;
    }

    @Override
    public final Request invoke(Request.Builder builder) {
        // addEncodedPathSegments splits on slashes and does not escape, so the gaid must already
        // be a valid single path segment.
        return builder.url(new HttpUrl.Builder().scheme("https").host("api.backend.example")
                .addEncodedPathSegments("devices/" + gaid + "/permissions/advertising/platform/ANDROID").build())
                .build();
    }
}

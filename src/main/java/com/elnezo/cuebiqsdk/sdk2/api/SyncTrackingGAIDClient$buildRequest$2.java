/*
 * Starts a POST request with the serialized body and sets the app key as the value of the auth
 * header.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import f.a0.c.b_2;
import f.a0.d.k;

import okhttp3.Request;
import okhttp3.RequestBody;

final class SyncTrackingGAIDClient$buildRequest$2 extends k<Request.Builder>
        implements b_2<RequestBody, Request.Builder> {
    final String appKey;

    SyncTrackingGAIDClient$buildRequest$2(String appKey) {
        super(1);
        this.appKey = appKey;
    }

    @Override
    public final Request.Builder invoke(RequestBody body) {
        // header() replaces any earlier value for that name. The next step adds the URL.
        return new Request.Builder().post(body).header("x-beintoo-auth", appKey);
    }
}

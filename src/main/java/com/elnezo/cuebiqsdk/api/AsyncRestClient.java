/*
 * Contract for sending an OkHttp request asynchronously and passing the result, or a ClientError,
 * to a callback.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import i.t;
import i.z.c.l;

import okhttp3.Request;

public interface AsyncRestClient {

    void executeAsyncCall(
            Request request,
            l<? super QTry<RestClientResponse, ClientError>, t> action
    );
}

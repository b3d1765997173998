package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.a0.c.b_2;

import okhttp3.Request;

/**
 * Abstraction over a blocking HTTP call, so clients can swap the transport and share one parsing
 * contract.
 */
public interface RestClient {

    // Runs the request synchronously and turns the response body into a result with the given parser.
    <RawObject> QTry<RawObject, ElnezoError> executeSyncCall(
            Request request,
            b_2<? super String, ? extends QTry<RawObject, ElnezoError>> jsonParser
    );

}

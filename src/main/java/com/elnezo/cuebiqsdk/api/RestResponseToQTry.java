/*
 * Turns a raw RestClientResponse into a QTry by delegating to SyncRestClientKt.toQTry, so the
 * settings client can chain it with flatMap right after the HTTP call.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class RestResponseToQTry extends Lambda implements Function1<RestClientResponse, QTry<RestClientResponse, ElnezoError>> {
    public static final RestResponseToQTry INSTANCE = new RestResponseToQTry();

    RestResponseToQTry() {
        super(1);
    }

    @NotNull
    public final QTry<RestClientResponse, ElnezoError> invoke(@NotNull RestClientResponse restClientResponse) {
        Intrinsics.checkParameterIsNotNull(restClientResponse, "it");
        // toQTry decides which responses count as success or failure; this class adds no rules of
        // its own.
        return SyncRestClientKt.toQTry(restClientResponse);
    }
}

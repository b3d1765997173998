/*
 * Executes an OkHttp Request synchronously with the REST client from the current environment,
 * using the settings-specific timeouts, and returns either the response or an error in a QTry.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

final class SyncCallExecutor extends Lambda implements Function1<Request, QTry<RestClientResponse, ElnezoError>> {
    public static final SyncCallExecutor INSTANCE = new SyncCallExecutor();

    SyncCallExecutor() {
        super(1);
    }

    /**
     * Runs as the step after request building. The REST client is looked up from the environment
     * on every call, so nothing is held between requests.
     */
    @NotNull
    public final QTry<RestClientResponse, ElnezoError> invoke(@NotNull Request request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // Transport errors are mapped to client ElnezoErrors so the whole chain shares one error
        // type.
        return ((SyncRestClient) EnvironmentKt.getCurrent().getSyncRestClient().invoke()).executeSyncCall(request, RestApiCallTimeouts.Companion.getForSettings()).mapError(ClientErrorMapper.INSTANCE);
    }
}

package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Converts a transport-level client error into a ElnezoError, keeping only its message; any other
 * detail it carries is dropped.
 */
final class ClientErrorMapper extends Lambda implements Function1<ClientError, ElnezoError> {
    public static final ClientErrorMapper INSTANCE = new ClientErrorMapper();

    ClientErrorMapper() {
        super(1);
    }

    @NotNull
    public final ElnezoError invoke(@NotNull ClientError clientError) {
        Intrinsics.checkParameterIsNotNull(clientError, "it");
        return ElnezoError.Companion.client(clientError.getErrorMessage());
    }
}

/*
 * Serves as the mapError step in AsyncConsentClientStandard$executeCall$1, so a failure from the
 * async REST client reaches onComplete with the same ElnezoError type as request-building
 * failures; the shared INSTANCE keeps no state.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps a transport-level client error as a client ElnezoError, keeping only its message.
 */
final class AsyncConsentClientStandard$executeCall$1$1 extends Lambda<ElnezoError> implements Function1<ClientError, ElnezoError> {
   public static final AsyncConsentClientStandard$executeCall$1$1 INSTANCE = new AsyncConsentClientStandard$executeCall$1$1();

   AsyncConsentClientStandard$executeCall$1$1() {
      super(1);
   }

   @Override
   public final ElnezoError invoke(ClientError it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return ElnezoError.Companion.client(it.getErrorMessage());
   }
}

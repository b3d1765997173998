/*
 * Serves as the mapError step in AsyncLocationStatusClientStandard$executeCall$1, so transport
 * failures reach onComplete with the same ElnezoError type as request-building failures; the
 * single shared INSTANCE holds no state between calls.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Converts the REST layer's ClientError into a client ElnezoError, carrying over only the error
 * message.
 */
final class AsyncLocationStatusClientStandard$executeCall$1$1 extends Lambda<ElnezoError> implements Function1<ClientError, ElnezoError> {
   public static final AsyncLocationStatusClientStandard$executeCall$1$1 INSTANCE = new AsyncLocationStatusClientStandard$executeCall$1$1();

   AsyncLocationStatusClientStandard$executeCall$1$1() {
      super(1);
   }

   @Override
   public final ElnezoError invoke(ClientError it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return ElnezoError.Companion.client(it.getErrorMessage());
   }
}

/*
 * Serves as the flatMap step in AsyncLocationStatusClientStandard$executeCall$1: each response the
 * transport delivered goes through SyncRestClientKt.toQTry, whose result type allows a delivered
 * response to still become an ElnezoError failure rather than a success.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AsyncLocationStatusClientStandard$executeCall$1$2 extends Lambda<QTry<RestClientResponse, ElnezoError>> implements Function1<RestClientResponse, QTry<RestClientResponse, ElnezoError>> {
   public static final AsyncLocationStatusClientStandard$executeCall$1$2 INSTANCE = new AsyncLocationStatusClientStandard$executeCall$1$2();

   AsyncLocationStatusClientStandard$executeCall$1$2() {
      super(1);
   }

   @Override
   public final QTry<RestClientResponse, ElnezoError> invoke(RestClientResponse it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return SyncRestClientKt.toQTry(it);
   }
}

/*
 * Serves as the flatMap step in AsyncConsentClientStandard$executeCall$1: a response the transport
 * delivered is passed to SyncRestClientKt.toQTry, whose result type lets a delivered response
 * still become an ElnezoError failure instead of a success.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AsyncConsentClientStandard$executeCall$1$2 extends Lambda<QTry<RestClientResponse, ElnezoError>> implements Function1<RestClientResponse, QTry<RestClientResponse, ElnezoError>> {
   public static final AsyncConsentClientStandard$executeCall$1$2 INSTANCE = new AsyncConsentClientStandard$executeCall$1$2();

   AsyncConsentClientStandard$executeCall$1$2() {
      super(1);
   }

   @Override
   public final QTry<RestClientResponse, ElnezoError> invoke(RestClientResponse it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return SyncRestClientKt.toQTry(it);
   }
}

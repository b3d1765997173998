package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts the REST client's callback result into the Unit-or-ElnezoError value that onComplete
 * receives.
 */
final class AsyncLocationStatusClientStandard$executeCall$1 extends Lambda implements Function1 {
   final Function1 $onComplete;

   public final void invoke(QTry<RestClientResponse, ClientError> callbackResult) {
      Intrinsics.checkParameterIsNotNull(callbackResult, "callbackResult");
      // The error is mapped first so both failure kinds share ElnezoError. On success the response
      // value is dropped.
      QTry result = callbackResult.mapError(AsyncLocationStatusClientStandard$executeCall$1$1.INSTANCE).flatMap(AsyncLocationStatusClientStandard$executeCall$1$2.INSTANCE).ignoreSuccessValue();
      this.$onComplete.invoke(result);
   }

   @Override
   public Object invoke(Object o) {
      // Untyped bridge method: a non-QTry argument throws ClassCastException.
      QTry callbackResult = (QTry)o;
      this.invoke(callbackResult);
      return Unit.INSTANCE;
   }

   AsyncLocationStatusClientStandard$executeCall$1(Function1 onComplete) {
      super(1);
      this.$onComplete = onComplete;
   }
}

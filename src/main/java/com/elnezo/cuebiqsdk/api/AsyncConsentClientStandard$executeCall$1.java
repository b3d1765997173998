package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Completion adapter: turns the REST client's result into the Unit-or-ElnezoError shape that
 * onComplete expects.
 */
final class AsyncConsentClientStandard$executeCall$1 extends Lambda implements Function1 {
   final Function1 $onComplete;

   public final void invoke(QTry<RestClientResponse, ClientError> callbackResult) {
      Intrinsics.checkParameterIsNotNull(callbackResult, "callbackResult");
      // The error mapping must come before flatMap so both failure sources share the ElnezoError
      // type. The response body is then discarded.
      QTry result = callbackResult.mapError(AsyncConsentClientStandard$executeCall$1$1.INSTANCE).flatMap(AsyncConsentClientStandard$executeCall$1$2.INSTANCE).ignoreSuccessValue();
      this.$onComplete.invoke(result);
   }

   @Override
   public Object invoke(Object o) {
      // Erased bridge for Function1; an argument that is not a QTry raises ClassCastException
      // here.
      QTry callbackResult = (QTry)o;
      this.invoke(callbackResult);
      return Unit.INSTANCE;
   }

   AsyncConsentClientStandard$executeCall$1(Function1 onComplete) {
      super(1);
      this.$onComplete = onComplete;
   }
}

/*
 * Declares the consent upload contract: executeCall takes an answered regulation status, a gaid
 * and an appKey, and reports the outcome to onComplete as either Unit or an ElnezoError rather
 * than by returning or throwing.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AsyncConsentClient {
   AsyncConsentClient.Companion Companion_2 = AsyncConsentClient.Companion.INSTANCE;

   void executeCall(RegulationStatus.Answered regulationConsent, String gaid, String appKey, Function1<? super QTry<Unit, ElnezoError>, Unit> onComplete);

   public static final class Companion {
      static final AsyncConsentClient.Companion INSTANCE = new AsyncConsentClient.Companion();
      /**
       * Kotlin lazy in its default synchronized mode builds one AsyncConsentClientStandard on the
       * first getStandard call and returns that same object on every later call.
       */
      private static final Lazy standard$delegate = LazyKt.lazy(AsyncConsentClient$Companion$standard$2.INSTANCE);

      public final AsyncConsentClient getStandard() {
         return (AsyncConsentClient)standard$delegate.getValue();
      }

      private Companion() {
      }
   }
}

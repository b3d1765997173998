/*
 * Declares the location-status upload contract: executeCall takes a known location status, a gaid
 * and an appKey, and reports the result to onComplete as either Unit or an ElnezoError rather than
 * by returning or throwing.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.LocationStatus;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AsyncLocationStatusClient {
   AsyncLocationStatusClient.Companion Companion_2 = AsyncLocationStatusClient.Companion.INSTANCE;

   void executeCall(LocationStatus.Known locationStatus, String gaid, String appKey, Function1<? super QTry<Unit, ElnezoError>, Unit> onComplete);

   public static final class Companion {
      static final AsyncLocationStatusClient.Companion INSTANCE = new AsyncLocationStatusClient.Companion();
      /**
       * Kotlin lazy in its default synchronized mode creates one AsyncLocationStatusClientStandard
       * on the first getStandard call and hands back that same instance on every later call.
       */
      private static final Lazy standard$delegate = LazyKt.lazy(AsyncLocationStatusClient$Companion$standard$2.INSTANCE);

      public final AsyncLocationStatusClient getStandard() {
         return (AsyncLocationStatusClient)standard$delegate.getValue();
      }

      private Companion() {
      }
   }
}

/*
 * Default consent client. executeCall converts the answered regulation status to its raw server
 * form, builds a request from the app's package name and the JSON-encoded consent, and passes it
 * to the environment's async REST client. If building fails, onComplete is called directly on the
 * calling thread and no network call is made. Otherwise the executeCall$1 adapter calls onComplete
 * from the REST client's callback. Its collaborators are looked up through EnvironmentKt each time
 * a request is built or sent.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.request.RegulationConsentRaw;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

final class AsyncConsentClientStandard implements AsyncConsentClient {
   private final QTry<Request, ElnezoError> buildRequest(RegulationConsentRaw regulationConsent, String gaid, String appKey) {
      QTry packageName = (QTry)EnvironmentKt.getCurrentContextual().getPackageName().invoke();
      QTry json = ((JsonParser)EnvironmentKt.getCurrent().getJsonParserForApi().invoke()).fromObjectToJson(regulationConsent, RegulationConsentRaw.class);
      // zipMerge pairs the two results into the Tuple2 that $buildRequest$2 destructures, using
      // $buildRequest$1 to merge ElnezoErrors; flatMap builds the request only from that pair.
      return QTry.Companion_2.zipMerge$SDK_release(packageName, json, AsyncConsentClientStandard$buildRequest$1.INSTANCE).flatMap(new AsyncConsentClientStandard$buildRequest$2(appKey, gaid));
   }

   @Override
   public void executeCall(RegulationStatus.Answered regulationConsent, String gaid, String appKey, Function1<? super QTry<Unit, ElnezoError>, Unit> onComplete) {
      Intrinsics.checkParameterIsNotNull(regulationConsent, "regulationConsent");
      Intrinsics.checkParameterIsNotNull(gaid, "gaid");
      Intrinsics.checkParameterIsNotNull(appKey, "appKey");
      Intrinsics.checkParameterIsNotNull(onComplete, "onComplete");
      QTry<Request, ElnezoError> requestResult = this.buildRequest(RegulationConsentRaw.Companion.fromConsent(regulationConsent), gaid, appKey);
      if (requestResult instanceof QTry.Success) {
         Request r = (Request)((QTry.Success)requestResult).getValue();
         ((AsyncRestClient)EnvironmentKt.getCurrent().getAsyncRestClient().invoke()).executeAsyncCall(r, new AsyncConsentClientStandard$executeCall$1(onComplete));
      } else {
         onComplete.invoke(requestResult.ignoreSuccessValue());
      }

   }

   public AsyncConsentClientStandard() {
   }
}

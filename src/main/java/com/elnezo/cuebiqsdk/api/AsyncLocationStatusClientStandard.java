/*
 * Default location-status client. executeCall converts the known status with
 * LocationStatusRaw.fromLocationService, builds a request from the app's package name and the
 * JSON-encoded status, and passes it to the environment's async REST client. If building fails,
 * onComplete runs directly on the calling thread and nothing is sent. Otherwise the executeCall$1
 * adapter invokes onComplete from the REST client's callback. Collaborators are looked up through
 * EnvironmentKt each time a request is built or sent.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.request.LocationStatusRaw;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.LocationStatus;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

final class AsyncLocationStatusClientStandard implements AsyncLocationStatusClient {
   private final QTry<Request, ElnezoError> buildRequest(LocationStatusRaw locationStatus, String gaid, String appKey) {
      QTry packageName = (QTry)EnvironmentKt.getCurrentContextual().getPackageName().invoke();
      QTry json = ((JsonParser)EnvironmentKt.getCurrent().getJsonParserForApi().invoke()).fromObjectToJson(locationStatus, LocationStatusRaw.class);
      // zipMerge pairs the two results into the Tuple2 that $buildRequest$2 destructures, merging
      // ElnezoErrors with $buildRequest$1; flatMap builds the request only from that pair.
      return QTry.Companion_2.zipMerge$SDK_release(packageName, json, AsyncLocationStatusClientStandard$buildRequest$1.INSTANCE).flatMap(new AsyncLocationStatusClientStandard$buildRequest$2(appKey, gaid));
   }

   @Override
   public void executeCall(LocationStatus.Known locationStatus, String gaid, String appKey, Function1<? super QTry<Unit, ElnezoError>, Unit> onComplete) {
      Intrinsics.checkParameterIsNotNull(locationStatus, "locationStatus");
      Intrinsics.checkParameterIsNotNull(gaid, "gaid");
      Intrinsics.checkParameterIsNotNull(appKey, "appKey");
      Intrinsics.checkParameterIsNotNull(onComplete, "onComplete");
      QTry<Request, ElnezoError> requestResult = this.buildRequest(LocationStatusRaw.Companion.fromLocationService(locationStatus), gaid, appKey);
      if (requestResult instanceof QTry.Success) {
         Request r = (Request)((QTry.Success)requestResult).getValue();
         ((AsyncRestClient)EnvironmentKt.getCurrent().getAsyncRestClient().invoke()).executeAsyncCall(r, new AsyncLocationStatusClientStandard$executeCall$1(onComplete));
      } else {
         onComplete.invoke(requestResult.ignoreSuccessValue());
      }

   }

   public AsyncLocationStatusClientStandard() {
   }
}

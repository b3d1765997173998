/*
 * Second stage of building the location-status request: from the package name and JSON body that
 * zipMerge paired, it makes an HTTP POST. The constructor captures appKey and gaid from
 * executeCall. The request carries the environment's default headers plus an auth header derived
 * from appKey, and RequestConfiguration.buildRequest yields the QTry that flatMap returns.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.Tuple2;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

import okhttp3.Request;

final class AsyncLocationStatusClientStandard$buildRequest$2 extends Lambda<QTry<Request, ElnezoError>> implements Function1<Tuple2<String, String>, QTry<Request, ElnezoError>> {
   final String $appKey;
   final String $gaid;

   @Override
   public final QTry<Request, ElnezoError> invoke(Tuple2<String, String> tuple) {
      try {
         Intrinsics.checkParameterIsNotNull(tuple, "<name for destructuring parameter 0>");
         String packageName = tuple.component1();
         String json = tuple.component2();
         // The relative path is resolved against the API base URL by java.net.URL(URL, String), so
         // it replaces the base's last path segment unless the base ends with a slash; for
         // example, gaid g1 and package com.x give
         // devices/g1/permissions/locationservices/platform/ANDROID/package/com.x.
         QTry<Request, ElnezoError> request = new RequestConfiguration(new HttpAction.Post(json, StandardMediaType.APPLICATION_JSON), SetsKt.plus((Set)EnvironmentKt.getCurrent().getDefaultHeaders().invoke(), new HttpHeader.ElnezoAuth(this.$appKey)), new URL((URL)EnvironmentKt.getCurrent().getApiBaseUrl().invoke(), "devices/" + this.$gaid + "/permissions/locationservices/platform/ANDROID/package/" + packageName)).buildRequest();
         return request;
      } catch (MalformedURLException e) {
         throw rethrow(e);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   AsyncLocationStatusClientStandard$buildRequest$2(String appKey, String gaid) {
      super(1);
      this.$appKey = appKey;
      this.$gaid = gaid;
   }
}

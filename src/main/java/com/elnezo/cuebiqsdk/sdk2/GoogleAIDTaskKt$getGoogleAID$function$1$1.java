/*
 * Supplies the error for getGoogleAID when reading the advertising ID info throws. Every
 * exception, whatever its type, maps to the same gaidUnavailable error, so its details are
 * dropped.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class GoogleAIDTaskKt$getGoogleAID$function$1$1 extends k<ElnezoError> implements b_2<Exception, ElnezoError> {
   public static final GoogleAIDTaskKt$getGoogleAID$function$1$1 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$1();

   GoogleAIDTaskKt$getGoogleAID$function$1$1() {
      super(1);
   }

   @Override
   public final ElnezoError invoke(Exception it) {
      j.b(it, "it");
      return ElnezoError.Companion.gaidUnavailable();
   }
}

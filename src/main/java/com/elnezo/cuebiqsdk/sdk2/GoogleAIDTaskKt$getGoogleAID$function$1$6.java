/*
 * Supplies the fallback at the end of the GAID chain: whatever error is present, the result is
 * GAID.Companion.unavailable(), so getGoogleAID yields a GAID rather than an error.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class GoogleAIDTaskKt$getGoogleAID$function$1$6 extends k<GAID> implements b_2<ElnezoError, GAID> {
   public static final GoogleAIDTaskKt$getGoogleAID$function$1$6 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$6();

   GoogleAIDTaskKt$getGoogleAID$function$1$6() {
      super(1);
   }

   @Override
   public final GAID invoke(ElnezoError it) {
      j.b(it, "it");
      return GAID.Companion.unavailable();
   }
}

/*
 * Builds the available GAID model from the ID and the flag, and derives its status from the
 * limit-ad-tracking flag through GAID.Status.Companion.getGaidStatus.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class GoogleAIDTaskKt$getGoogleAID$function$1$5 extends k<GAID> implements b_2<Tuple2<String, Boolean>, GAID> {
   public static final GoogleAIDTaskKt$getGoogleAID$function$1$5 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$5();

   GoogleAIDTaskKt$getGoogleAID$function$1$5() {
      super(1);
   }

   @Override
   public final GAID invoke(Tuple2<String, Boolean> tuple) {
      j.b(tuple, "<name for destructuring parameter 0>");
      String gaid = tuple.component1();
      // Unboxing with booleanValue() needs a non-null flag; the tuple reaches this step only after
      // the filterNotNull step in the calling function.
      boolean isLimitAdTrackingEnabled = tuple.component2().booleanValue();
      return GAID.Companion.available(gaid, GAID.Status.Companion.getGaidStatus(isLimitAdTrackingEnabled));
   }
}

/*
 * Runs the full advertising ID lookup as one function that the executor calls. Each step hands its
 * QTry to the next: a guarded fetch, reduction to an ID and flag pair, a null filter, a log on
 * success, and mapping to an available GAID. A final getOr swaps any error for an unavailable
 * GAID. The numbered sibling classes hold the lambdas for these steps in that order.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import f.a0.c.a_2;
import f.a0.d.k;

final class GoogleAIDTaskKt$getGoogleAID$function$1 extends k<GAID> implements a_2<GAID> {
   final Context $context;

   @Override
   public final GAID invoke() {
      QTry adInfo = QTry.Companion_2.catching(GoogleAIDTaskKt$getGoogleAID$function$1$1.INSTANCE, new GoogleAIDTaskKt$getGoogleAID$function$1$2(this));
      QTry idAndLimit = adInfo.map(GoogleAIDTaskKt$getGoogleAID$function$1$3.INSTANCE);
      QTry nonNull = QTryKt.filterNotNull(idAndLimit, ElnezoError.Companion.foundNullValue());
      QTry gaid = nonNull.onSuccess(GoogleAIDTaskKt$getGoogleAID$function$1$4.INSTANCE);
      gaid = gaid.map(GoogleAIDTaskKt$getGoogleAID$function$1$5.INSTANCE);
      return (GAID)gaid.getOr(GoogleAIDTaskKt$getGoogleAID$function$1$6.INSTANCE);
   }

   GoogleAIDTaskKt$getGoogleAID$function$1(Context context) {
      super(0);
      this.$context = context;
   }
}

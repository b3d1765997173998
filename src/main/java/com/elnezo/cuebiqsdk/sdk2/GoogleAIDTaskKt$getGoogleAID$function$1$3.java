/*
 * Reduces the advertising ID info to a pair of the ID string and the limit-ad-tracking flag
 * through NullableExtensionKt.zip. A null info gives null for both inputs, and the calling
 * function then passes the result to filterNotNull with the foundNullValue error.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.sdk2.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import f.a0.c.b_2;
import f.a0.d.k;

final class GoogleAIDTaskKt$getGoogleAID$function$1$3 extends k<Tuple2<String, Boolean>>
      implements b_2<AdvertisingIdClient.Info, Tuple2<String, Boolean>> {
   public static final GoogleAIDTaskKt$getGoogleAID$function$1$3 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$3();

   GoogleAIDTaskKt$getGoogleAID$function$1$3() {
      super(1);
   }

   @Override
   public final Tuple2<String, Boolean> invoke(AdvertisingIdClient.Info it) {
      return NullableExtensionKt.zip(it != null ? it.getId() : null,
            it != null ? Boolean.valueOf(it.isLimitAdTrackingEnabled()) : null);
   }
}

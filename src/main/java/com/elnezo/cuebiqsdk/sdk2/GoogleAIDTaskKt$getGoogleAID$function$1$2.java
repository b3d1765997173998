/*
 * Fetches the advertising ID info for the context held by the enclosing function, so
 * QTry.Companion_2.catching can guard the call. Checked exceptions from the Google Play services
 * call, such as IOException, are rethrown through sneakyThrow because invoke cannot declare them.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import f.a0.c.a_2;
import f.a0.d.k;

final class GoogleAIDTaskKt$getGoogleAID$function$1$2 extends k<AdvertisingIdClient.Info>
      implements a_2<AdvertisingIdClient.Info> {
   final GoogleAIDTaskKt$getGoogleAID$function$1 function;

   @Override
   public final AdvertisingIdClient.Info invoke() {
      try {
         return AdvertisingIdClient.getAdvertisingIdInfo(this.function.$context);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   GoogleAIDTaskKt$getGoogleAID$function$1$2(GoogleAIDTaskKt$getGoogleAID$function$1 function) {
      super(0);
      this.function = function;
   }
}

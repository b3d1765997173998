/*
 * Logs the advertising ID and the limit-ad-tracking flag through ElnezoSDKImpl.log. The calling
 * function runs it through onSuccess, and the next step still maps the same tuple. The Object
 * overload casts its argument to the tuple, runs the logging overload and returns t.a.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class GoogleAIDTaskKt$getGoogleAID$function$1$4 extends k implements b_2 {
   public static final GoogleAIDTaskKt$getGoogleAID$function$1$4 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$4();

   GoogleAIDTaskKt$getGoogleAID$function$1$4() {
      super(1);
   }

   @Override
   public final Object invoke(Object value) {
      this.invoke((Tuple2<String, Boolean>)value);
      return t.a;
   }

   public final void invoke(Tuple2<String, Boolean> tuple) {
      j.b(tuple, "<name for destructuring parameter 0>");
      // The message joins both components and ends in "isTrackingLimited: true" when tracking is
      // limited.
      ElnezoSDKImpl.log("getGoogleAID -> GoogleAID: " + tuple.component1() + " isTrackingLimited: "
            + tuple.component2().booleanValue());
   }
}

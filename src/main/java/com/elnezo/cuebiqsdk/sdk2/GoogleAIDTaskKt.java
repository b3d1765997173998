/*
 * Gives the rest of the SDK a blocking way to get the GAID. The lookup runs on one dedicated
 * background thread while the caller waits, since AdvertisingIdClient.getAdvertisingIdInfo may not
 * run on the main thread.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.content.Context;

import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import f.a0.d.j;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GoogleAIDTaskKt {
   private static final ExecutorService executorServiceForGAID;

   public static final GAID getGoogleAID(final Context context) {
      j.b(context, "context");
      GoogleAIDTaskKt$getGoogleAID$function$1 function = new GoogleAIDTaskKt$getGoogleAID$function$1(context);
      Object result;
      try {
         // get() blocks until the lookup ends. An interrupt, or an exception from the task,
         // surfaces here and is rethrown unchecked.
         result = executorServiceForGAID.submit(new GoogleAIDTaskKt$sam$java_util_concurrent_Callable$0(function)).get();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
      j.a(result, "executorServiceForGAID.submit(function).get()");
      return (GAID)result;
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // With a single thread, concurrent callers queue and the lookups run one at a time.
      executorServiceForGAID = Executors.newSingleThreadExecutor();
   }
}

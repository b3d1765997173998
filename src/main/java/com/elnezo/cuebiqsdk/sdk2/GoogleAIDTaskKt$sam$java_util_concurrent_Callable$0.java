/*
 * Adapts the GAID lookup function to java.util.concurrent.Callable so it can be handed to
 * ExecutorService.submit; call returns whatever the function's invoke returns.
 */
package com.elnezo.cuebiqsdk.sdk2;

import f.a0.c.a_2;

import java.util.concurrent.Callable;

final class GoogleAIDTaskKt$sam$java_util_concurrent_Callable$0 implements Callable {
   private final a_2 function;

   @Override
   public final Object call() {
      return this.function.invoke();
   }

   GoogleAIDTaskKt$sam$java_util_concurrent_Callable$0(a_2 function) {
      this.function = function;
   }
}

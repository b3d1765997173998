/*
 * Zero-argument factory that creates a new AsyncLocationStatusClientStandard; its single shared
 * INSTANCE is given to the companion's lazy delegate, so invoke runs only when getStandard first
 * reads that value.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AsyncLocationStatusClient$Companion$standard$2 extends Lambda<AsyncLocationStatusClientStandard> implements Function0<AsyncLocationStatusClientStandard> {
   public static final AsyncLocationStatusClient$Companion$standard$2 INSTANCE = new AsyncLocationStatusClient$Companion$standard$2();

   AsyncLocationStatusClient$Companion$standard$2() {
      super(0);
   }

   @Override
   public final AsyncLocationStatusClientStandard invoke() {
      return new AsyncLocationStatusClientStandard();
   }
}

/*
 * Zero-argument factory that creates a fresh AsyncConsentClientStandard; its single shared
 * INSTANCE is handed to the companion's lazy delegate, so invoke runs only when that lazy value is
 * first read.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AsyncConsentClient$Companion$standard$2 extends Lambda<AsyncConsentClientStandard> implements Function0<AsyncConsentClientStandard> {
   public static final AsyncConsentClient$Companion$standard$2 INSTANCE = new AsyncConsentClient$Companion$standard$2();

   AsyncConsentClient$Companion$standard$2() {
      super(0);
   }

   @Override
   public final AsyncConsentClientStandard invoke() {
      return new AsyncConsentClientStandard();
   }
}

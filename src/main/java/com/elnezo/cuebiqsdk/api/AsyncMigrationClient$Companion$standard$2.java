/*
 * Zero-argument factory that creates a new AsyncMigrationClientStandard; the companion passes its
 * single INSTANCE to a lazy delegate, so invoke runs only on the first getStandard read.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AsyncMigrationClient$Companion$standard$2 extends Lambda<AsyncMigrationClientStandard> implements Function0<AsyncMigrationClientStandard> {
   public static final AsyncMigrationClient$Companion$standard$2 INSTANCE = new AsyncMigrationClient$Companion$standard$2();

   AsyncMigrationClient$Companion$standard$2() {
      super(0);
   }

   @Override
   public final AsyncMigrationClientStandard invoke() {
      return new AsyncMigrationClientStandard();
   }
}

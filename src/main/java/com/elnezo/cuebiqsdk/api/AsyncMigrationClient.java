/*
 * Declares a migration client whose one method takes two strings and returns nothing, so the
 * caller gets no outcome; the companion builds one AsyncMigrationClientStandard lazily and returns
 * it from every getStandard call.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.Lazy;
import kotlin.LazyKt;

public interface AsyncMigrationClient {
   AsyncMigrationClient.Companion Companion_2 = AsyncMigrationClient.Companion.INSTANCE;

   void executeCall(String p0, String p1);

   public static final class Companion {
      static final AsyncMigrationClient.Companion INSTANCE = new AsyncMigrationClient.Companion();
      private static final Lazy standard$delegate = LazyKt.lazy(AsyncMigrationClient$Companion$standard$2.INSTANCE);

      public final AsyncMigrationClient getStandard() {
         return (AsyncMigrationClient)standard$delegate.getValue();
      }

      private Companion() {
      }
   }
}

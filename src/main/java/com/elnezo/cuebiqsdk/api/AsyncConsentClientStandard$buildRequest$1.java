/*
 * Stateless error combiner handed to zipMerge in AsyncConsentClientStandard.buildRequest; it joins
 * two ElnezoErrors into one through e1.merge(e2), so the first error is the receiver of the merge.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AsyncConsentClientStandard$buildRequest$1 extends Lambda<ElnezoError> implements Function2<ElnezoError, ElnezoError, ElnezoError> {
   public static final AsyncConsentClientStandard$buildRequest$1 INSTANCE = new AsyncConsentClientStandard$buildRequest$1();

   AsyncConsentClientStandard$buildRequest$1() {
      super(2);
   }

   @Override
   public final ElnezoError invoke(ElnezoError e1, ElnezoError e2) {
      // Both arguments are null-checked before merging; a null raises an exception here instead of
      // reaching merge.
      Intrinsics.checkParameterIsNotNull(e1, "e1");
      Intrinsics.checkParameterIsNotNull(e2, "e2");
      return e1.merge(e2);
   }
}

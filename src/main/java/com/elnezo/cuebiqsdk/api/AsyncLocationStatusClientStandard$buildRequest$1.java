package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless error combiner passed to zipMerge in AsyncLocationStatusClientStandard.buildRequest;
 * it folds two ElnezoErrors into one with e1.merge(e2), so the first error is the receiver of the
 * merge.
 */
final class AsyncLocationStatusClientStandard$buildRequest$1 extends Lambda<ElnezoError> implements Function2<ElnezoError, ElnezoError, ElnezoError> {
   public static final AsyncLocationStatusClientStandard$buildRequest$1 INSTANCE = new AsyncLocationStatusClientStandard$buildRequest$1();

   AsyncLocationStatusClientStandard$buildRequest$1() {
      super(2);
   }

   @Override
   public final ElnezoError invoke(ElnezoError e1, ElnezoError e2) {
      // Both errors are null-checked first; a null argument raises an exception here before merge
      // is ever called.
      Intrinsics.checkParameterIsNotNull(e1, "e1");
      Intrinsics.checkParameterIsNotNull(e2, "e2");
      return e1.merge(e2);
   }
}

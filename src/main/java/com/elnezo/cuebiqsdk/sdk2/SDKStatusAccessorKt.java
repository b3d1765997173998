/*
 * Adds a read-modify-write helper over SDKStatusAccessor. modify reads the status with get, passes
 * it to transform, stores the result with set and returns the QTry that set gives back.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;

import f.a0.c.b_2;
import f.a0.d.j;
import f.t;

public final class SDKStatusAccessorKt {
   public static final QTry<t, ElnezoError> modify(SDKStatusAccessor accessor, b_2<? super SDKStatus, SDKStatus> transform) {
      j.b(accessor, "receiver$0");
      j.b(transform, "transform");
      return accessor.set(transform.invoke(accessor.get()));
   }
}

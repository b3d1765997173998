/*
 * Failure handler at the end of updateServerIfNeeded: it logs the ElnezoError the chain ends with,
 * using the error's string form. The untyped invoke casts its argument to ElnezoError and returns
 * t.a.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class RegulationConsentServerUpdate$updateServerIfNeeded$8 extends
    k implements b_2 {

  public static final RegulationConsentServerUpdate$updateServerIfNeeded$8 INSTANCE = new RegulationConsentServerUpdate$updateServerIfNeeded$8();

  RegulationConsentServerUpdate$updateServerIfNeeded$8() {
    super(1);
  }

  @Override
  public final Object invoke(Object o) {
    invoke((ElnezoError) o);
    return t.a;
  }

  public final void invoke(ElnezoError it) {
    j.b(it, "it");
    ElnezoSDKImpl.log("updateServerIfNeeded ends with error: " + it);
  }
}

/*
 * Error combiner from checkRequirements: given two ElnezoErrors, it returns error1.merge(error2),
 * so failures from both sides are folded into one error instead of one side being kept.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.c_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentServerUpdateKt$checkRequirements$5
    extends
    k<ElnezoError>
    implements
    c_2<ElnezoError, ElnezoError, ElnezoError> {

  public static final RegulationConsentServerUpdateKt$checkRequirements$5 INSTANCE = new RegulationConsentServerUpdateKt$checkRequirements$5();

  RegulationConsentServerUpdateKt$checkRequirements$5() {
    super(2);
  }

  @Override
  public final ElnezoError invoke(ElnezoError error1, ElnezoError error2) {
    j.b(error1, "error1");
    j.b(error2, "error2");
    return error1.merge(error2);
  }
}

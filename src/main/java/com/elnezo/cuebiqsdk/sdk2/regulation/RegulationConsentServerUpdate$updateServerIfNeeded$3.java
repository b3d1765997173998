/*
 * Error combiner passed to zipMerge in updateServerIfNeeded. When it is given two errors, it
 * discards the first and returns the second, named requirementsError, so the combined failure is
 * the error produced on the checkRequirements side.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.c_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentServerUpdate$updateServerIfNeeded$3 extends k<ElnezoError>
    implements c_2<ElnezoError, ElnezoError, ElnezoError> {

  public static final RegulationConsentServerUpdate$updateServerIfNeeded$3 INSTANCE = new RegulationConsentServerUpdate$updateServerIfNeeded$3();

  RegulationConsentServerUpdate$updateServerIfNeeded$3() {
    super(2);
  }

  @Override
  public final ElnezoError invoke(ElnezoError ignoredError, ElnezoError requirementsError) {
    j.b(ignoredError, "<anonymous parameter 0>");
    j.b(requirementsError, "requirementsError");
    return requirementsError;
  }
}

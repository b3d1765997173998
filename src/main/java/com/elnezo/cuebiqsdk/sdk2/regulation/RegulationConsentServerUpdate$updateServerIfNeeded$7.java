/*
 * Predicate handed to discardErrorIf in updateServerIfNeeded: it is true only for instances of
 * ElnezoError.Ignored and false for any other error. The untyped invoke casts its argument to
 * ElnezoError.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentServerUpdate$updateServerIfNeeded$7 extends k
    implements b_2 {

  public static final RegulationConsentServerUpdate$updateServerIfNeeded$7 INSTANCE = new RegulationConsentServerUpdate$updateServerIfNeeded$7();

  RegulationConsentServerUpdate$updateServerIfNeeded$7() {
    super(1);
  }

  @Override
  public final Object invoke(Object o) {
    return invoke((ElnezoError) o);
  }

  public final boolean invoke(ElnezoError it) {
    j.b(it, "it");
    return it instanceof ElnezoError.Ignored;
  }
}

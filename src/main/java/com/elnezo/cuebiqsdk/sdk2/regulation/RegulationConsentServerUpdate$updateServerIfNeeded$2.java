/*
 * Predicate for the consent filter in updateServerIfNeeded: a Consent passes only when
 * ConsentKt.shouldSendRegulationConsent returns true for it. The untyped invoke casts its argument
 * to Consent and delegates, so an argument of any other type fails with ClassCastException.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentServerUpdate$updateServerIfNeeded$2 extends k
    implements b_2 {

  public static final RegulationConsentServerUpdate$updateServerIfNeeded$2 INSTANCE = new RegulationConsentServerUpdate$updateServerIfNeeded$2();

  RegulationConsentServerUpdate$updateServerIfNeeded$2() {
    super(1);
  }

  @Override
  public final Object invoke(Object o) {
    return invoke((Consent) o);
  }

  public final boolean invoke(Consent it) {
    j.b(it, "it");
    return ConsentKt.shouldSendRegulationConsent(it);
  }
}

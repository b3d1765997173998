/*
 * Error supplier for the consent filter in RegulationConsentServerUpdate.updateServerIfNeeded:
 * whatever Consent it is given, it returns ElnezoError.Companion.ignored(), so a consent that is
 * filtered out turns into that error.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentServerUpdate$updateServerIfNeeded$1 extends k<ElnezoError>
    implements b_2<Consent, ElnezoError> {

  public static final RegulationConsentServerUpdate$updateServerIfNeeded$1 INSTANCE = new RegulationConsentServerUpdate$updateServerIfNeeded$1();

  RegulationConsentServerUpdate$updateServerIfNeeded$1() {
    super(1);
  }

  @Override
  public final ElnezoError invoke(Consent it) {
    j.b(it, "it");
    return ElnezoError.Companion.ignored();
  }
}

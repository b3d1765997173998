/*
 * Second stage of updateServerIfNeeded: it takes the Tuple2 of Consent and Requirements and
 * continues only when the consent's regulation status is a RegulationStatus.Answered. On success
 * it yields a Tuple2 of that Answered status and the unchanged Requirements, which $5 then sends.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentServerUpdate$updateServerIfNeeded$4
    extends
    k<QTry<Tuple2<RegulationStatus.Answered, Requirements>, ElnezoError>>
    implements
    b_2<Tuple2<Consent, Requirements>, QTry<Tuple2<RegulationStatus.Answered, Requirements>, ElnezoError>> {

  public static final RegulationConsentServerUpdate$updateServerIfNeeded$4 INSTANCE = new RegulationConsentServerUpdate$updateServerIfNeeded$4();

  RegulationConsentServerUpdate$updateServerIfNeeded$4() {
    super(1);
  }

  @Override
  public final QTry<Tuple2<RegulationStatus.Answered, Requirements>, ElnezoError> invoke(Tuple2<Consent, Requirements> tuple) {
    j.b(tuple, "<name for destructuring parameter 0>");
    Consent consent = tuple.component1();
    Requirements requirements = tuple.component2();
    // A null consent and a status of any other RegulationStatus subtype both leave answered null.
    RegulationStatus regulationStatus = consent != null
        ? consent.getRegulation().getRegulationStatus()
        : null;
    RegulationStatus.Answered answered = regulationStatus instanceof RegulationStatus.Answered
        ? (RegulationStatus.Answered) regulationStatus
        : null;
    Tuple2 pair = answered != null
        ? new Tuple2<>(answered, requirements)
        : null;
    // Without an Answered status, the result is a failure carrying
    // ElnezoError.Companion.ignored(), the same error that $1 supplies for a consent that needs no
    // sending.
    QTry.Companion companion = QTry.Companion_2;
    if (pair != null) {
      return companion.success(pair);
    }
    return companion.failure(ElnezoError.Companion.ignored());
  }
}

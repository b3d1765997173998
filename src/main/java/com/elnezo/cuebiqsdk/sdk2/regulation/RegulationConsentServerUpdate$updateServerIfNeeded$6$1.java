/*
 * Status transform used after a successful send: it returns an SDKStatus copy whose consent is the
 * result of ConsentKt.changeRegulationSentStatusIfPossibleTo applied to the current consent with
 * true.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentServerUpdate$updateServerIfNeeded$6$1 extends k<SDKStatus>
    implements b_2<SDKStatus, SDKStatus> {

  public static final RegulationConsentServerUpdate$updateServerIfNeeded$6$1 INSTANCE = new RegulationConsentServerUpdate$updateServerIfNeeded$6$1();

  RegulationConsentServerUpdate$updateServerIfNeeded$6$1() {
    super(1);
  }

  @Override
  public final SDKStatus invoke(SDKStatus status) {
    j.b(status, "receiver$0");
    return status.copy(
        ConsentKt.changeRegulationSentStatusIfPossibleTo(
            status.getConsent(), true
        )
    );
  }
}

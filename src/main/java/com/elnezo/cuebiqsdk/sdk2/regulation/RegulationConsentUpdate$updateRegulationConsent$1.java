/*
 * Builds the function that the consent update passes to SDKStatusAccessorKt.modify. Given a
 * status, it returns a copy whose consent carries the event's granted flag, consent flow and
 * consent text.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentUpdate$updateRegulationConsent$1 extends k<SDKStatus> implements b_2<SDKStatus, SDKStatus> {

    /**
     * The captured event is read on each invoke, so all three consent values come from this one
     * event.
     */
    final RegulationConsentEvent regulationConsentEvent;

    @Override 
    public final SDKStatus invoke(SDKStatus sdkStatus) {
        j.b(sdkStatus, "receiver$0");
        return sdkStatus.copy(ConsentKt.updateRegulationConsent(sdkStatus.getConsent(),
                regulationConsentEvent.getGranted(), regulationConsentEvent.getConsentFlow(),
                regulationConsentEvent.getConsentText()));
    }

    RegulationConsentUpdate$updateRegulationConsent$1(RegulationConsentEvent regulationConsentEvent) {
        super(1);
        this.regulationConsentEvent = regulationConsentEvent;
    }
}

/*
 * Runs only after the consent update's status modification succeeds. It copies the event's granted
 * flag onto the GDPR status provider twice: as compliance, and as the collection-enable status for
 * non-GDPR countries. The untyped invoke casts its argument to t, delegates, and then returns t.a.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class RegulationConsentUpdate$updateRegulationConsent$2 extends k implements b_2 {

    final GDPRStatusProvider gdprStatusProvider;
    final RegulationConsentEvent regulationConsentEvent;

    @Override
    public final Object invoke(Object o) {
        invoke((t) o);
        return t.a;
    }

    public final void invoke(t it) {
        j.b(it, "it");
        // Both setters get the same value, so the two provider flags agree after every update.
        gdprStatusProvider.setCompliance(regulationConsentEvent.getGranted());
        gdprStatusProvider.setCollectionEnableStatusForNonGDPRCountry(regulationConsentEvent.getGranted());
    }

    RegulationConsentUpdate$updateRegulationConsent$2(GDPRStatusProvider gDPRStatusProvider,
                                                      RegulationConsentEvent regulationConsentEvent) {
        super(1);
        this.gdprStatusProvider = gDPRStatusProvider;
        this.regulationConsentEvent = regulationConsentEvent;
    }
}

/*
 * Moves a consent answer from the older GDPR compliance status into the new SDK status. Migration
 * happens only when the stored regulation status is NeverAnswered and the old compliance status is
 * not UNKNOWN. It then sets the collection flag in the old storage and writes the regulation
 * consent through the accessor.
 */
package com.elnezo.cuebiqsdk.sdk2.migration;

import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import f.a0.c.a_2;
import f.a0.c.b_2;
import f.t;

public final class DataMigrationKt {

    public static final void migrationConsent(
            a_2<? extends SDKStatusAccessor> getAccessor,
            a_2<? extends GDPRStatusProvider.GDPRComplianceStatus> getGDPRComplianceStatus,
            b_2<? super Boolean, t> updateCollectionEnableStatusForNonGDPRCountry)
    {

        // Read once here. The later modify builds on this snapshot rather than on the consent
        // inside the status it receives.
        Consent consent = getAccessor.invoke().get().getConsent();


        boolean neverAnswered = consent.getRegulation().getRegulationStatus() instanceof RegulationStatus.NeverAnswered;
        GDPRStatusProvider.GDPRComplianceStatus complianceStatus = getGDPRComplianceStatus.invoke();
        // Example: NeverAnswered with ACCEPTED migrates, while an already answered regulation or
        // an UNKNOWN status leaves both storages untouched.
        if (neverAnswered &&
                complianceStatus != GDPRStatusProvider.GDPRComplianceStatus.UNKNOWN) {

            ElnezoSDKImpl.log("migrationConsent -> old explicit consent was given as "
                    + getGDPRComplianceStatus.invoke().name() + " and migration is needed");

            // migrate consent in the old storage
            updateCollectionEnableStatusForNonGDPRCountry.invoke(getGDPRComplianceStatus.invoke() != GDPRStatusProvider.GDPRComplianceStatus.REFUSED);

            // ACCEPTED gives a true consent and any other value false, with CONSENT_NOTICE as the
            // flow and an empty string. The old-storage flag above is false only for REFUSED, so
            // REFUSED gives false in both places.
            SDKStatusAccessorKt.modify(getAccessor.invoke(), status ->
                    status.copy(ConsentKt.updateRegulationConsent(consent,
                            getGDPRComplianceStatus.invoke() == GDPRStatusProvider.GDPRComplianceStatus.ACCEPTED,
                            ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE,
                            "")));
        }
    }
}

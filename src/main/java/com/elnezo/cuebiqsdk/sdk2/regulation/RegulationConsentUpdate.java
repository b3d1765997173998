/*
 * Applies a regulation consent event in three steps. It writes the event's consent values into the
 * stored SDK status. Only if that modification succeeds does it push the granted flag to the GDPR
 * status provider. It then asks the remote synchronization to update the server if needed.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;

import f.a0.d.j;
import f.t;

public final class RegulationConsentUpdate {

    private final RegulationConsentRemoteSynchronization syncWithServer;
    private final SDKStatusAccessor sdkStatusAccessor;

    public RegulationConsentUpdate(SDKStatusAccessor sdkStatusAccessor,
                                   RegulationConsentRemoteSynchronization syncWithServer) {
        j.b(sdkStatusAccessor, "sdkStatusAccessor");
        j.b(syncWithServer, "syncWithServer");
        
        this.sdkStatusAccessor = sdkStatusAccessor;
        this.syncWithServer = syncWithServer;
    }

    public final QTry<t, ElnezoError> updateRegulationConsent(RegulationConsentEvent regulationConsentEvent,
                                                              GDPRStatusProvider gdprStatusProvider) {
        j.b(regulationConsentEvent, "regulationConsentEvent");
        j.b(gdprStatusProvider, "gdprStatusProvider");
        
        // A failed modification skips the provider update but does not stop the server sync below.
        // Only the sync's QTry is returned, so the caller never sees the modify result.
        SDKStatusAccessorKt.modify(sdkStatusAccessor,
                new RegulationConsentUpdate$updateRegulationConsent$1(regulationConsentEvent))
                .onSuccess(new RegulationConsentUpdate$updateRegulationConsent$2(gdprStatusProvider,
                        regulationConsentEvent));

        return syncWithServer.updateServerIfNeeded();
    }
}

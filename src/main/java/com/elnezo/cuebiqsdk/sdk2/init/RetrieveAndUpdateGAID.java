/*
 * Reads the current GAID and, when it is available, saves its enabled flag and value to the GDPR
 * shared preferences and then updates the consent held in the SDK status through the accessor. A
 * GAID that is not of the Available type ends as a failure carrying the gaidUnavailable error. In
 * that case nothing is saved or modified.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import f.t;

/**
 * Manages retrieval of the newest gaid and update of the consent if needed
 */
public final class RetrieveAndUpdateGAID {
    final SDKStatusAccessor sdkStatusAccessor;
    final GDPRSharedPref gdprSharedPref;

    public RetrieveAndUpdateGAID(SDKStatusAccessor sdkStatusAccessor, GDPRSharedPref gdprSharedPref) {
        this.sdkStatusAccessor = sdkStatusAccessor;
        this.gdprSharedPref = gdprSharedPref;
    }

    public final QTry<t, ElnezoError> retrieveAndUpdate() {
        Object gaid = GlobalKt.getCurrent().getGaid().invoke();
        // only an available GAID counts as a success
        GAID.Available available = gaid instanceof GAID.Available ? (GAID.Available) gaid : null;
        QTry<GAID.Available, ElnezoError> gaidResult = available != null
                ? QTry.Companion.success(available)
                : QTry.Companion.failure(ElnezoError.Companion.gaidUnavailable());

        return gaidResult
                .onSuccess(gaidModel -> {

                    // Any status other than Enabled is saved as disabled, so the preference is
                    // false only for an Enabled GAID.
                    gdprSharedPref.setIsGAIDDisabled(gaidModel.getStatus() != GAID.Status.Enabled);
                    gdprSharedPref.saveGoogleAdvID(gaidModel.getGaid());


                    ElnezoSDKImpl.log("UpdateRegulationConsentInit -> check if GAID is modified, update regulation sent status if needed");

                    // The status is rebuilt by copy with the consent that updatingGAIDIfNeeded
                    // returns for the current consent and this GAID. This runs only after both
                    // preferences are saved.
                    SDKStatusAccessorKt.modify(sdkStatusAccessor, status ->
                            status.copy(ConsentKt.updatingGAIDIfNeeded(status.getConsent(), gaidModel)));
                    return t.a;
                })
                .map(gaidModel -> t.a);
    }
}

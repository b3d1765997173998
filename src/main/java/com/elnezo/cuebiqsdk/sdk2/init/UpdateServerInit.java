/*
 * Runs the start-up server updates as one chain. It first refreshes the stored GAID and consent,
 * then runs the regulation consent, GAID and location status server updates in that order. Each
 * step after the first runs only if the chain so far is a success.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentServerUpdate;

import f.t;

/**
 * Sends to server information, given the current status of SDK data stored
 */
public final class UpdateServerInit {
    final RegulationConsentServerUpdate regulationConsentUpdate;
    final LocationStatusServerUpdate locationStatusUpdate;
    private final RetrieveAndUpdateGAID retrieveAndUpdateGAID;
    final GAIDServerUpdate gaidServerUpdate;

    public UpdateServerInit(
            RegulationConsentServerUpdate regulationConsentUpdate,
            LocationStatusServerUpdate locationStatusUpdate,
            RetrieveAndUpdateGAID retrieveAndUpdateGAID,
            GAIDServerUpdate gaidServerUpdate
    ) {
        this.regulationConsentUpdate = regulationConsentUpdate;
        this.locationStatusUpdate = locationStatusUpdate;
        this.retrieveAndUpdateGAID = retrieveAndUpdateGAID;
        this.gaidServerUpdate = gaidServerUpdate;
    }


    /**
     * Returns the result of the last step reached, built with flatMap.
     */
    public final QTry<t, ElnezoError> updateIfNeeded() {

        // The GAID refresh comes first so that the later server updates work from the newest
        // stored GAID and consent. If no GAID is available, flatMap skips all three updates and
        // its failure is returned. Each server update's result passes through discardError before
        // the next flatMap.
        return retrieveAndUpdateGAID
                .retrieveAndUpdate()
                .flatMap(it ->
                    QTryKt.discardError(regulationConsentUpdate.updateServerIfNeeded())
                )
                .flatMap(it ->
                    QTryKt.discardError(gaidServerUpdate.updateServerIfNeeded())
                )
                .flatMap(it ->
                    QTryKt.discardError(locationStatusUpdate.updateServerIfNeeded())
                );
    }
}

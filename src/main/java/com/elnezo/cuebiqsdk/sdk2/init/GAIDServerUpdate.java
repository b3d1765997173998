/*
 * Sends the consent GAID to the server unless the stored state already marks it as sent, and
 * records the send. The current GAID must be Available and an app key present; if the sync state
 * is already Sent, the chain stops with an ignored error. Otherwise the current GAID is sent with
 * its status, then any replaced GAID is sent as Disabled. Only when every call succeeds is the
 * stored consent updated to mark the GAID as sent. The stored status is re-read at each step
 * rather than captured once.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.SdkContext;
import com.elnezo.cuebiqsdk.sdk2.api.SyncTrackingGAIDClient;
import com.elnezo.cuebiqsdk.sdk2.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.SyncGAID;

import f.t;

/**
 * GAIDServerUpdate class used to update the server info related to the consent.
 */
public final class GAIDServerUpdate {

    final SDKStatusAccessor sdkStatusAccessor;

    private final SdkContext sdkContext;

    final SyncTrackingGAIDClient syncTrackingGAIDClient;

    public GAIDServerUpdate(SDKStatusAccessor sdkStatusAccessor,
                            SdkContext sdkContext,
                            SyncTrackingGAIDClient syncTrackingGAIDClient) {
        this.sdkStatusAccessor = sdkStatusAccessor;
        this.sdkContext = sdkContext;
        this.syncTrackingGAIDClient = syncTrackingGAIDClient;
    }

    public final QTry<t, ElnezoError> updateServerIfNeeded() {
        GAID gaid = this.sdkStatusAccessor.get().getConsent().getGaid();
        // Any GAID variant other than Available becomes a gaidUnavailable failure.
        GAID.Available optAvailable = gaid instanceof GAID.Available ? (GAID.Available) gaid : null;
        QTry<GAID.Available, ElnezoError> availableGAID = optAvailable != null
                ? QTry.Companion_2.success(optAvailable)
                : QTry.Companion_2.failure(ElnezoError.Companion.gaidUnavailable());

        String optAppKey = this.sdkContext.getAppKey();
        QTry<String, ElnezoError> availableAppKey = optAppKey != null
                ? QTry.Companion_2.success(optAppKey)
                : QTry.Companion_2.failure(ElnezoError.Companion.missingAppKey());

        // Pairs the GAID and app key, GAID first, into the tuple used below; the supplied function
        // joins their errors through merge.
        return QTry.Companion_2.zipMerge(availableGAID, availableAppKey, (e1, e2) -> e1.merge(e2))
                // nothing to do once the GAID has already been sent
                .filterOr((it) -> ElnezoError.Companion.ignored(),
                (tuple) ->
                        !(this.sdkStatusAccessor.get().getConsent().getServerSynchronizationStatus().getSyncGAID() instanceof SyncGAID.Sent)
                ).flatMap((tuple) -> {
                    final GAID.Available available = tuple.component1();
                    final String appKey = tuple.component2();
                    // map drops the call's result and carries the app key into the next step,
                    // which needs it for the second request.
                    return this
                            .syncTrackingGAIDClient
                            .executeCall(available.getGaid(), available.getStatus(), appKey)
                            .map(it -> appKey);
                }).flatMap((appKey) -> {
                    Object syncGAID = NullableExtensionKt.optional(
                            this.sdkStatusAccessor.get().getConsent().getServerSynchronizationStatus().getSyncGAID()
                    );
                    // a replaced GAID is reported to the server as disabled
                    SyncGAID.PreviousAndCurrentShouldBeSend old = !(syncGAID instanceof SyncGAID.PreviousAndCurrentShouldBeSend) ? null : (SyncGAID.PreviousAndCurrentShouldBeSend) syncGAID;
                    // If this call fails, onSuccess is skipped and the state stays unsent, so the
                    // next run repeats both requests, including the current GAID.
                    QTry<t, ElnezoError> previousCall = old != null ? this.syncTrackingGAIDClient.executeCall(old.getPreviousGaid(), GAID.Status.Disabled, appKey) : null;
                    return previousCall != null ? previousCall : QTry.Companion_2.success(t.a);
                }).onSuccess((it) -> {
                    // Reached only after every request succeeded; the consent is replaced through
                    // copy rather than changed in place.
                    SDKStatusAccessorKt.modify(this.sdkStatusAccessor, (sdkStatus) -> sdkStatus.copy(ConsentKt.updatingSyncedGAIDToSent(sdkStatus.getConsent())));
                    return t.a;
                });
    }
}

/*
 * Keeps the server's copy of the advertising ID in step with the stored SDK status. It reads the
 * status once, needs an available GAID, and then branches on the recorded synchronization state to
 * decide what to send. Every network call goes through the private send helper. The stored state
 * is marked as sent only after the last call in a chain succeeds, and each outcome is reported
 * through the caller's onComplete.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.api.concrete.async.AsyncTrackingGAIDClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedGAID
import com.elnezo.cuebiqsdk.models.consent.updatingSyncedGAIDToSent
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class GAIDServerUpdate(
        private val sdkStatusAccessor: SDKStatusAccessor,
        private val trackingGAIDClient: AsyncTrackingGAIDClient
) {

    companion object {
        val standard: GAIDServerUpdate by lazy {
            GAIDServerUpdate(
                    SDKStatusAccessor.standard,
                    AsyncTrackingGAIDClient.standard
            )
        }
    }

    private fun send(
            gaid: GAID.Available,
            onSuccess: (Unit) -> Unit,
            onFailure: (ElnezoError) -> Unit,
            appKey: String
    ) {
        // The client gets the ID string, its status and the app key. The result is then handed to
        // whichever callback matches.
        trackingGAIDClient.executeCall(gaid.gaid, gaid.status, appKey) {
            it.onSuccess(onSuccess).onFailure(onFailure)
        }
    }

    /**
     * This method check if the sdk has already send gaid to the server
     * according to the previous and current gaid, it generates different
     * calls to the server.
     */
    fun updateServerIfNeeded(onComplete: (QTry<Unit, ElnezoError>) -> Unit = {}) {

        // If the stored status cannot be read, an accessor error is reported and no call is made.
        val status = sdkStatusAccessor.get().success() ?: run {
            onComplete(QTry.failure(ElnezoError.accessor()))
            return
        }

        val gaid = status.consent.gaid
        // Every branch below sends an ID, so a GAID that is not Available ends the update here.
        if (gaid !is GAID.Available) {
            onComplete(QTry.failure(ElnezoError.gaidUnavailable()))
            return
        }

        val savedGaid = status.consent.serverSynchronizationStatus.synchronizedGAID

        // All branches share this success callback. In the previous-and-current case it runs only
        // after the second call succeeds.
        val onSuccess: (Unit) -> Unit = {
            sdkStatusAccessor.modify { it.copy(consent = it.consent.updatingSyncedGAIDToSent()) }
            onComplete(QTry.success(Unit))
        }

        val onFailure: (ElnezoError) -> Unit = {
            onComplete(QTry.failure(it))
        }

        val appKey = status.settings.appSettings.appKey

        // This is curried: given the previous ID string, it returns a success callback that sends
        // that ID with status Disabled. Used as the first call's onSuccess, it sends the disabled
        // ID only after the current ID was accepted.
        val sendGAIDDisabled: (previousGaid: String) -> (Unit) -> Unit = {
            { _: Unit ->
                send(
                        GAID.Available(
                                gaid = it,
                                status = GAID.Status.Disabled
                        ),
                        onSuccess,
                        onFailure,
                        appKey
                )
            }
        }

        when (savedGaid) {
            is SynchronizedGAID.NeverSent -> send(gaid, onSuccess, onFailure, appKey)

            is SynchronizedGAID.CurrentShouldBeSend -> send(gaid, onSuccess, onFailure, appKey)

            is SynchronizedGAID.PreviousAndCurrentShouldBeSend ->
                send(
                        gaid = gaid,
                        onSuccess = sendGAIDDisabled(savedGaid.previousGaid),
                        onFailure = onFailure,
                        appKey = appKey
                )

            is SynchronizedGAID.Sent -> {
                // An ID already marked Sent is reported as unchanged, and the server is not
                // called.
                onComplete(QTry.failure(ElnezoError.paramNotChanged("gaid")))
                return
            }
        }
    }
}

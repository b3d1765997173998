/*
 * Pushes the device's live location status to the server when it differs from the last value
 * stored as synchronized. The value is worked out fresh on each call, checked to be Known,
 * compared with the stored value, and sent together with the available GAID. Any early failure
 * goes to onComplete, while the outcome of the network call itself is only logged.
 */
package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.api.concrete.async.AsyncLocationStatusClient
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.models.consent.updateLocationStatus
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class LocationStatusServerUpdate(
        private val sdkStatusAccessor: SDKStatusAccessor,
        private val asyncLocationStatusClient: AsyncLocationStatusClient
) {

    companion object {

        val standard: LocationStatusServerUpdate by lazy {
            LocationStatusServerUpdate(
                    SDKStatusAccessor.standard,
                    AsyncLocationStatusClient.standard
            )
        }

    }

    /**
     * This method check if the location status current status is equals to the previous status
     * saved on sdk status accessor, if not, send this status value to the server and
     * update the sdk status content regard locationStatus
     */
    fun updateServerIfNeeded(onComplete: (QTry<Unit, ElnezoError>) -> Unit = {}) {

        // If the stored status cannot be read, an accessor error is reported and nothing else
        // runs.
        val status = sdkStatusAccessor.get().success() ?: run {
            onComplete(QTry.failure(ElnezoError.accessor()))
            return
        }

        // This value is computed now, not read from storage, so it reflects the current state.
        val locationStatus: SynchronizedLocationStatus =
                SynchronizedLocationStatus.current()

        current.internalLogger().info("LocationStatusServerUpdate -> locationStatus is: $locationStatus")

        // Only a Known status may continue. Every other variant is reported as a missing mandatory
        // parameter.
        when (locationStatus) {
            is SynchronizedLocationStatus.Known -> Unit
            else -> {
                onComplete(QTry.failure(ElnezoError.missingMandatoryParam("location status")))
                return
            }
        }

        // The comparison uses ==. When the live value equals the stored one, nothing is sent.
        if (status.consent.serverSynchronizationStatus.synchronizedLocationStatus == locationStatus) {
            onComplete(QTry.failure(ElnezoError.paramNotChanged("Location status")))
            return
        }

        val gaid = status.consent.gaid
        // The request carries the GAID, so a GAID that is not Available stops the update.
        if (gaid !is GAID.Available) {
            onComplete(QTry.failure(ElnezoError.gaidUnavailable()))
            return
        }

        current.internalLogger().info("LocationStatus API call started")

        asyncLocationStatusClient.executeCall(
                synchronizedLocationStatus = locationStatus,
                gaid = gaid.gaid,
                appKey = status.settings.appSettings.appKey
        ) {
            it.onSuccess { _ ->
                current.internalLogger().info("Modify saved LocationStatus: $locationStatus")
                // The stored value changes only on success. After a failure, the next invocation
                // still sees a difference and sends again.
                sdkStatusAccessor.modify { sdkStatus ->
                    sdkStatus.copy(consent =
                    sdkStatus.consent.updateLocationStatus(locationStatus)
                    )
                }
            }.onFailure { error ->
                current.internalLogger().error("LocationStatusServerUpdate API call failed with: $error", error)
            }
        }
    }
}

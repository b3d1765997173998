/*
 * Sends the device's current location status to a server only when it differs from the status last
 * recorded as synchronized. The status is built from the current location service state and
 * permission state. It is compared with the copy held in the SDK state, and the advertising ID,
 * package name and app key are gathered only when a call is needed. The saved copy is replaced
 * only after the sync client succeeds.
 */
package com.elnezo.cuebiqsdk.sdk2.init

import com.elnezo.cuebiqsdk.ElnezoSDKImpl
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor
import com.elnezo.cuebiqsdk.sdk2.SdkContext
import com.elnezo.cuebiqsdk.sdk2.api.SyncLocationStatusClient
import com.elnezo.cuebiqsdk.sdk2.current
import com.elnezo.cuebiqsdk.sdk2.extension.zip
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.updateLocationStatus
import com.elnezo.cuebiqsdk.sdk2.modify

data class LocationStatusServerUpdate(private val sdkStatusAccessor: SDKStatusAccessor,
                                      private val syncLocationStatusClient: SyncLocationStatusClient,
                                      private val sdkContext: SdkContext) {
    fun updateServerIfNeeded(): QTry<Unit, ElnezoError> {

        val locationStatus = LocationStatus.build(
                current.locationServiceStatus(),
                current.locationPermissionStatus(current.osVersion())
        )

        ElnezoSDKImpl.log("LocationStatusServerUpdate -> locationStatus is: $locationStatus")

        // Only a Known status is sent or compared; any other status ends in the missing-parameter
        // failure at the bottom.
        return if (locationStatus is LocationStatus.Known) {
            val savedStatus = sdkStatusAccessor.get().consent.serverSynchronizationStatus.locationStatus
            // The server already holds the current status, nothing to send
            if(savedStatus != LocationStatus.Unknown && savedStatus == locationStatus) {
                QTry.success(Unit)
            } else {

                // The cast gives null unless the GAID is Available; when zip yields null, the
                // chain starts as a failure and executeCall is skipped.
                val tuple = zip(
                        sdkStatusAccessor.get().consent.gaid as? GAID.Available,
                        current.packageName(),
                        sdkContext.appKey)

                (tuple?.let { QTry.success(it) } ?:
                        QTry.failure(ElnezoError.missingMandatoryParam("mandatory param for API call") ))
                        .flatMap { (gaid, packageName, appKey) ->
                            ElnezoSDKImpl.log("LocationStatus API call started")
                            syncLocationStatusClient.executeCall(locationStatus, gaid.gaid, packageName, appKey) }
                        .onSuccess {

                            ElnezoSDKImpl.log("Modify saved LocationStatus: $locationStatus")
                            // Storing the status only on success means a failed call leaves the
                            // old value, so the next run sees a difference and tries again.
                            modify(sdkStatusAccessor) {
                                copy(consent = consent.updateLocationStatus(locationStatus))
                            }

                        }
                        .onFailure {
                            ElnezoSDKImpl.log("LocationStatusServerUpdate API call failed with: $it")
                        }
            }
        } else {
            // An unresolved status is returned as a failure rather than a success, so callers can
            // tell that nothing was synchronized.
            QTry.failure(ElnezoError.missingMandatoryParam("location status"))
        }
    }
}

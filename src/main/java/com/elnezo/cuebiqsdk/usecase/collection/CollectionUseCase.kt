/*
 * Records one collected point: it reads the stored SDK status, checks the app key and collection
 * consent, builds metadata from device state and an optional IP lookup, and appends the point to
 * the stored info list. Every failure along the way is logged or returned as a QTry failure, and
 * the final write goes through the locked read-modify-write of the status accessor.
 */
package com.elnezo.cuebiqsdk.usecase.collection

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.api.concrete.sync.SyncEchoClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.discardError
import com.elnezo.cuebiqsdk.kotlinfeat.extension.maybe
import com.elnezo.cuebiqsdk.models.canCollect
import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.models.collection.IpAddress
import com.elnezo.cuebiqsdk.models.collection.Metadata
import com.elnezo.cuebiqsdk.models.showConsentStatus
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import kotlin.Unit

internal data class CollectionUseCase(private val sdkStatusAccessor: SDKStatusAccessor,
                             private val syncEchoClient: SyncEchoClient) {

    /**
     * Calls the echo client with the app key; a failed call is logged with its error and turned
     * into null, so collection goes on without an IP address.
     */
    private fun getIpAddress(appKey: String): IpAddress? =
            syncEchoClient.executeCall(appKey)
                    .onFailure { error ->
                        current.internalLogger.invoke()
                                .error(
                                        "getIpAddress failed with: ${error.message}",
                                        error
                                )
                    }
                    .success()

    /**
     * Checks run in order and stop at the first failure: unreadable status gives an accessor
     * error, an empty app key gives missingAppKey, and a status that cannot collect logs its
     * consent state and gives cannotCollect.
     */
    fun collect(acquiredPoint: Category): QTry<Unit, ElnezoError> {
        currentContextual.betaTestModeLogger.invoke().logInfo("Start CollectionUseCase")

        current.internalLogger.invoke().info("starting collection: $acquiredPoint")
        // This snapshot supplies the app key, consent check, settings and the list used for the IP
        // decision; only the append below is redone on a freshly read status.
        val status = sdkStatusAccessor.get().success() ?: return QTry.failure(ElnezoError.accessor())
        val appKey = status.settings.appSettings.appKey
        if (appKey.isEmpty()) return QTry.failure(ElnezoError.missingAppKey())

        if (!status.canCollect()) {
            current.internalLogger.invoke().warn(status.showConsentStatus())
            return QTry.failure(ElnezoError.cannotCollect())
        }

        current.internalLogger.invoke().info("continue collection: $acquiredPoint")

        val sdkSettings = status.settings.sdkSettings
        val infoList = status.infoList

        // Whether to call the echo service is decided from the snapshot list and settings, not
        // from the status seen inside modify.
        val ipAddress = maybe(acquiredPoint.needIpCall(infoList, sdkSettings)) {
            getIpAddress(appKey)
        }

        val metadata = Metadata(null,
                batteryLevel = currentContextual.deviceBatteryLevel(),
                dataConnectionType = currentContextual.dataConnectionType(),
                isRoaming = currentContextual.isNetworkRoaming(),
                isAppInBkg = currentContextual.isAppInBackground(),
                ipAddress = ipAddress,
                locationPermissionStatus = currentContextual.locationPermissionStatus())

        val infoToSave = Info(category = acquiredPoint, metadata = metadata)


        // Keeps the list written inside modify so the success log can report the buffer size;
        // until the transform runs it still holds the snapshot list.
        var newInfoList = infoList

        // Appends to the list held by the status being modified, so a list change stored by
        // another writer in between is kept.
        return sdkStatusAccessor.modify {
            newInfoList = it.infoList.appendingInfo(info = infoToSave,
                    maxBufferSize = sdkSettings.maxBufferSize,
                    thresholdForDwelling = sdkSettings.thresholdForDwellingInMeters)
            it.copy(infoList = newInfoList)
        }
                .discardError()
                .onSuccess {
                    current.internalLogger.invoke().info("point saved")
                    currentContextual.betaTestModeLogger.invoke().logInfo("point saved: $acquiredPoint, buffer size: ${newInfoList.list.size}")
                }
    }

    companion object {
        /**
         * Built once on first use, sharing the standard accessor and echo client.
         */
        val standard by lazy { CollectionUseCase(
                sdkStatusAccessor = SDKStatusAccessor.standard,
                syncEchoClient = SyncEchoClient.standard
        ) }
    }
}

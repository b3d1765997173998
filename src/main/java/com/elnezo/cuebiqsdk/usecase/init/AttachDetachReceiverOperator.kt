package com.elnezo.cuebiqsdk.usecase.init

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.canCollect
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

/**
 * Attaches the location receiver when collection is allowed and the OS permission is granted,
 * and detaches it otherwise.
 */
class AttachDetachReceiverOperator(private val sdkStatusAccessor: SDKStatusAccessor) {

    fun startOrStopCollection() {
        val status = sdkStatusAccessor.get().success() ?: return
        val allowed = status.canCollect() && currentContextual.checkOSPermissionGranted()
        val attached = currentContextual.isLocationReceiverAttached()
        val manager = currentContextual.locationServiceManager()

        when {
            // Attached again when new receiver parameters came with the settings.
            allowed && (!attached || status.receiverStatus.shouldAttachIfAllowed) ->
                manager.startLocationUpdates(status.settings.sdkSettings.collectionReceiverParams)
                    .onSuccess {
                        current.internalLogger().info("location receiver attached")
                        sdkStatusAccessor.modify { it.copy(receiverStatus = CollectionReceiverStatus(shouldAttachIfAllowed = false)) }
                    }
                    .onFailure { current.internalLogger().error("location receiver not attached", it) }

            !allowed && attached -> {
                manager.stopLocationUpdates()
                current.internalLogger().info("location receiver detached")
                sdkStatusAccessor.modify { it.copy(receiverStatus = CollectionReceiverStatus(shouldAttachIfAllowed = true)) }
            }
        }
    }

    companion object {
        val standard: AttachDetachReceiverOperator by lazy { AttachDetachReceiverOperator(SDKStatusAccessor.standard) }
    }
}

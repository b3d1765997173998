package com.elnezo.cuebiqsdk.usecase.enablingcollection

import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import com.elnezo.cuebiqsdk.usecase.init.AttachDetachReceiverOperator

/**
 * The publisher's switch: stores it, then attaches or detaches the location receiver to match.
 */
class EnablingCollectionUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val attachDetachReceiverOperator: AttachDetachReceiverOperator
) {

    fun saveCollectionStatus(enabled: Boolean) {
        sdkStatusAccessor.modify {
            it.copy(consent = it.consent.copy(collectionStatus = if (enabled) CollectionStatus.Enabled else CollectionStatus.Disabled))
        }
        attachDetachReceiverOperator.startOrStopCollection()
    }

    companion object {
        val standard: EnablingCollectionUseCase by lazy {
            EnablingCollectionUseCase(SDKStatusAccessor.standard, AttachDetachReceiverOperator.standard)
        }
    }
}

/*
 * Reads the current GAID and, when it is available, stores it into the persisted consent through
 * the status accessor. Whether the stored value actually changes is left to updatingGAIDIfNeeded.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.filterIsInstanceOf
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.updatingGAIDIfNeeded
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class RetrieveAndUpdateGAID(
    private val sdkStatusAccessor: SDKStatusAccessor
) {

    /**
     * Any GAID that is not GAID.Available becomes a gaidUnavailable failure, and nothing is
     * written. On success the value is logged, merged into the status, and the result is reduced
     * to Unit.
     */
    fun retrieveAndUpdate(): QTry<Unit, ElnezoError> =
        (currentContextual.gaid()
            .filterIsInstanceOf(
                GAID.Available::class
            )?.let { QTry.success(it) }
            ?: QTry.failure(
                ElnezoError.gaidUnavailable()
            )
        ).onSuccess { requestGAID: GAID.Available ->
            current.internalLogger().info(
                "UpdateRegulationConsentInit -> saving new GAID and check if GAID is modified"
            )
            sdkStatusAccessor.modify { sdkStatus: SDKStatus ->
                sdkStatus.copy(
                    consent = sdkStatus.consent.updatingGAIDIfNeeded(requestGAID)
                )
            }
        }.map { _: GAID.Available -> }

    companion object {
        /**
         * Created lazily on first access and shared.
         */
        val standard: RetrieveAndUpdateGAID by lazy {
            RetrieveAndUpdateGAID(
                SDKStatusAccessor.standard
            )
        }
    }
}

/*
 * Refreshes the stored coverage consent from a remote call, but only when the stored status says a
 * new request is due. It reads the SDK status through the accessor and checks coverage and GAID.
 * It then calls the coverage client with the app key and GAID, and writes the returned coverage
 * back through the same accessor.
 */
package com.elnezo.cuebiqsdk.usecase.init.coverage

import com.elnezo.cuebiqsdk.api.concrete.sync.SyncCoverageClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.shouldRequest
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify

internal data class CoverageOperator(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncCoverageClient: SyncCoverageClient
) {

    /**
     * Returns Unit success only when the client call succeeds. Otherwise the failure is an
     * accessor error when the status cannot be read, paramNotChanged when coverage needs no
     * request, gaidUnavailable when the GAID is not available, or the client's own failure.
     */
    fun updateCoverageIfPossible(
        appKey: String
    ): QTry<Unit, ElnezoError> =
        sdkStatusAccessor.get()
            .success()
            ?.let { sdkStatus: SDKStatus ->

                if (sdkStatus.consent.coverage.shouldRequest()) {
                    when (val gaid = sdkStatus.consent.gaid) {
                        is GAID.Available -> {
                            // Only the coverage field of the consent is replaced; the rest of the
                            // status is copied as it is at modify time.
                            syncCoverageClient.executeCall(appKey, gaid)
                                .onSuccess { newCoverageConsent: Coverage ->
                                    sdkStatusAccessor.modify { current: SDKStatus ->
                                        current.copy(
                                            consent = current.consent.copy(
                                                coverage = newCoverageConsent
                                            )
                                        )
                                    }
                                }.map { _: Coverage ->

                                }
                        }
                        else -> {
                            QTry.failure(
                                ElnezoError.gaidUnavailable()
                            )
                        }
                    }
                } else {
                    QTry.failure(
                        ElnezoError.paramNotChanged(
                            "Coverage"
                        )
                    )
                }
            } ?: QTry.failure(
                ElnezoError.accessor()
            )

    companion object {
        // Built once on first access and shared, wired to the standard accessor and client.
        val standard: CoverageOperator by lazy {
            CoverageOperator(
                SDKStatusAccessor.standard,
                SyncCoverageClient.standard
            )
        }
    }
}

/*
 * Maps an SDKStatus onto three separate cache storages and rebuilds one from them. Writing splits
 * the consent into GAID, regulation consent and server synchronization status, and reading gathers
 * each storage's current value back into a Consent.
 */
package com.elnezo.cuebiqsdk.sdk2

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent
import com.elnezo.cuebiqsdk.sdk2.models.consent.Coverage
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage

internal data class ConcreteSDKStatusAccessor constructor(
    private val gaidStorage: CacheStorage<GAID>,
    private val regulationConsentStorage: CacheStorage<RegulationConsent>,
    private val serverSynchronizationStatusStorage: CacheStorage<ServerSynchronizationStatus>
) : SDKStatusAccessor {

    /**
     * All three writes run before zipMerge sees their results, so a failing write does not stop
     * the others. Errors are combined with merge, and a successful combination is mapped to Unit.
     */
    override fun set(sdkStatus: SDKStatus): QTry<Unit, ElnezoError> =
        QTry.zipMerge(
            gaidStorage.write(sdkStatus.consent.gaid),
            regulationConsentStorage.write(sdkStatus.consent.regulation),
            serverSynchronizationStatusStorage.write(sdkStatus.consent.serverSynchronizationStatus)
        ) { e1, e2 -> e1.merge(e2) }.flatMap { QTry.success(Unit) }

    /**
     * Coverage has no storage here, so each call reports Coverage.Closed at the instant produced
     * by current.date instead of a saved coverage.
     */
    override fun get(): SDKStatus = SDKStatus(
        consent = Consent(
            gaid = gaidStorage.currentValue,
            coverage = Coverage.Closed(atInstant = current.date.invoke()),
            regulation = regulationConsentStorage.currentValue,
            serverSynchronizationStatus = serverSynchronizationStatusStorage.currentValue
        )
    )
}

package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Consent
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Storage
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Builds the SDKStatus from its nine stores and writes each part back; the lock keeps a reader
 * from seeing half of a write.
 */
internal class ConcreteSDKStatusAccessor(
    private val lock: ReentrantReadWriteLock,
    private val gaid: () -> Storage<GAID>,
    private val regulationConsent: () -> Storage<RegulationConsent>,
    private val serverSyncStatus: () -> Storage<ServerSynchronizationStatus>,
    private val coverage: () -> Storage<Coverage>,
    private val collectionStatus: () -> Storage<CollectionStatus>,
    private val infoList: () -> Storage<InfoList>,
    private val settings: () -> Storage<Settings>,
    private val flushState: () -> Storage<FlushState>,
    private val collectionReceiverStatus: () -> Storage<CollectionReceiverStatus>
) : SDKStatusAccessor {

    override fun get(): QTry<SDKStatus, ElnezoError> = lock.read {
        QTry.catching {
            SDKStatus(
                consent = Consent(
                    gaid = gaid().currentValue,
                    regulationConsent = regulationConsent().currentValue,
                    serverSynchronizationStatus = serverSyncStatus().currentValue,
                    coverage = coverage().currentValue,
                    collectionStatus = collectionStatus().currentValue
                ),
                settings = settings().currentValue,
                infoList = infoList().currentValue,
                flushState = flushState().currentValue,
                receiverStatus = collectionReceiverStatus().currentValue
            )
        }
    }

    /** Every part is written even when one fails; the first failure is returned. */
    override fun set(sdkStatus: SDKStatus): QTry<Unit, ElnezoError> = lock.write {
        listOf(
            gaid().write(sdkStatus.consent.gaid),
            regulationConsent().write(sdkStatus.consent.regulationConsent),
            serverSyncStatus().write(sdkStatus.consent.serverSynchronizationStatus),
            coverage().write(sdkStatus.consent.coverage),
            collectionStatus().write(sdkStatus.consent.collectionStatus),
            infoList().write(sdkStatus.infoList),
            settings().write(sdkStatus.settings),
            flushState().write(sdkStatus.flushState),
            collectionReceiverStatus().write(sdkStatus.receiverStatus)
        ).firstOrNull { !it.succeeded } ?: QTry.success(Unit)
    }
}

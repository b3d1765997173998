package com.elnezo.cuebiqsdk

import android.content.Context
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.CacheStorage
import com.elnezo.cuebiqsdk.storage.Storage
import java.io.File

/**
 * The stores of the SDK, each a file under the app's files folder, set once per process.
 */
data class ContextualInjected(
    val gaidStorage: () -> Storage<GAID>,
    val regulationConsentStorage: () -> Storage<RegulationConsent>,
    val serverSyncStatusStorage: () -> Storage<ServerSynchronizationStatus>,
    val coverageStorage: () -> Storage<Coverage>,
    val collectionStatusStorage: () -> Storage<CollectionStatus>,
    val infoListStorage: () -> Storage<InfoList>,
    val settingsStorage: () -> Storage<Settings>,
    val flushStateStorage: () -> Storage<FlushState>,
    val collectionReceiverStatusStorage: () -> Storage<CollectionReceiverStatus>
) {
    companion object {

        private fun createStandard(context: Context): ContextualInjected {
            // mkdirs does nothing when the folder already exists.
            val dir = File(context.filesDir, "elnezo_sdk").apply { mkdirs() }
            // Each store is built once here, and its lambda returns that same instance on every
            // call, so all users share one object per file.
            val gaid = CacheStorage.gaid(dir)
            val regulationConsent = CacheStorage.regulationConsent(dir)
            val serverSync = CacheStorage.serverSynchronization(dir)
            val coverage = CacheStorage.coverage(dir)
            val collectionStatus = CacheStorage.collectionStatus(dir)
            val buffer = CacheStorage.buffer(dir)
            val settings = CacheStorage.settings(dir)
            val flushState = CacheStorage.flushState(dir)
            val receiverStatus = CacheStorage.collectionReceiverStatus(dir)
            return ContextualInjected(
                gaidStorage = { gaid },
                regulationConsentStorage = { regulationConsent },
                serverSyncStatusStorage = { serverSync },
                coverageStorage = { coverage },
                collectionStatusStorage = { collectionStatus },
                infoListStorage = { buffer },
                settingsStorage = { settings },
                flushStateStorage = { flushState },
                collectionReceiverStatusStorage = { receiverStatus }
            )
        }

        /** Only the first call installs the stores; later calls keep them. */
        fun setStandard(context: Context) {
            // The get check skips building once the stores are set. When two threads race, both
            // may build, compareAndSet keeps the first value, and the other set of stores is never
            // used.
            if (arCurrentInjected.get() == null) {
                arCurrentInjected.compareAndSet(null, createStandard(context))
            }
        }
    }
}

package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.currentInjected
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.Unit

interface SDKStatusAccessor {

    fun get(): QTry<SDKStatus, ElnezoError>

    fun set(sdkStatus: SDKStatus): QTry<Unit, ElnezoError>

    companion object {

        // Each storage is wrapped in a lambda so it is resolved from currentInjected at call time,
        // not when this lazy value is first built.
        val standard: SDKStatusAccessor by lazy {
            ConcreteSDKStatusAccessor(
                    ReentrantReadWriteLock(),
                    { currentInjected.gaidStorage.invoke() },
                    { currentInjected.regulationConsentStorage.invoke() },
                    { currentInjected.serverSyncStatusStorage.invoke() },
                    { currentInjected.coverageStorage.invoke() },
                    { currentInjected.collectionStatusStorage.invoke() },
                    { currentInjected.infoListStorage.invoke() },
                    { currentInjected.settingsStorage.invoke() },
                    { currentInjected.flushStateStorage.invoke() },
                    { currentInjected.collectionReceiverStatusStorage.invoke() }
            )
        }

    }
}

/**
 * Read-modify-write built from two separate calls: a get failure skips transform and set. The
 * accessor's monitor is held across both, so that a modify on the operation queue and one in an
 * HTTP answer do not undo each other's change.
 */
fun SDKStatusAccessor.modify(transform: (SDKStatus) -> SDKStatus): QTry<Unit, ElnezoError> =
        synchronized(this) { get().flatMap { this.set(transform(it)) } }

package com.elnezo.cuebiqsdk

import android.content.Context
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sets the SDK's own settings for a test: its base URL pointed at the stand-in collector, its
 * operation queue one that the test can wait on, and an advertising id (no Play services here).
 */
object ElnezoTestSupport {

    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun setUp(context: Context, baseUrl: String, advertisingId: String) {
        arCurrentContextual.set(null)
        arCurrentInjected.set(null)
        executor.shutdown()
        val queue = Executors.newSingleThreadExecutor().also { executor = it }
        current = Global.standard().copy(
            apiBaseUrl = { URL(baseUrl) },
            executeOperation = { operation -> queue.submit { operation() } }
        )
        Contextual.setStandard(context.applicationContext)
        currentContextual = currentContextual.copy(gaid = { GAID.available(advertisingId, GAID.Status.Enabled) })
    }

    /** Waits until every queued operation has run. */
    @JvmStatic
    fun drain() {
        executor.submit {}.get(20, TimeUnit.SECONDS)
    }

    @JvmStatic
    fun status(): SDKStatus = SDKStatusAccessor.standard.get().success()!!

    @JvmStatic
    fun receiverAttached(): Boolean = currentContextual.isLocationReceiverAttached()
}

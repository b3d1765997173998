package com.elnezo.cuebiqsdk

import android.content.Context
import com.elnezo.cuebiqsdk.api.generic.AsyncRestClientStandard
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.utils.GzipRequestInterceptor
import okhttp3.OkHttpClient
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sets the SDK's own settings for a test: its base URL pointed at the stand-in collector, its
 * operation queue and asynchronous HTTP client ones that the test can wait on, and an
 * advertising id (no Play services here).
 */
object ElnezoTestSupport {

    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var advertisingId = ""
    /**
     * One client for every test, so drain sees all running calls through its dispatcher.
     */
    private val http = OkHttpClient.Builder().addInterceptor(GzipRequestInterceptor()).build()

    @JvmStatic
    fun setUp(context: Context, baseUrl: String, advertisingId: String) {
        // The old queue stops taking work; tasks already queued still run.
        executor.shutdown()
        val queue = Executors.newSingleThreadExecutor().also { executor = it }
        // Operations run one at a time on the new queue, which drain waits on.
        current = Global.standard().copy(
            apiBaseUrl = { URL(baseUrl) },
            asyncRestClient = { AsyncRestClientStandard(http) },
            executeOperation = { operation -> queue.submit { operation() } }
        )
        // Stored before newProcess, which reads it for the advertising id.
        this.advertisingId = advertisingId
        newProcess(context)
    }

    /** Forgets what the SDK holds in memory, as a new process would; the stored files stay. */
    @JvmStatic
    fun newProcess(context: Context) {
        arCurrentContextual.set(null)
        arCurrentInjected.set(null)
        Contextual.setStandard(context.applicationContext)
        // Always reports the id as available and enabled.
        currentContextual = currentContextual.copy(gaid = { GAID.available(advertisingId, GAID.Status.Enabled) })
    }

    /** Waits until every queued operation has run and every asynchronous call was answered. */
    @JvmStatic
    fun drain() {
        // Repeated because an operation can start a call and a finished call can queue an
        // operation; this ends only when both are idle. Each wait throws after 20 seconds.
        do {
            executor.submit {}.get(20, TimeUnit.SECONDS)
            while (http.dispatcher.runningCallsCount() > 0) Thread.sleep(5)
            executor.submit {}.get(20, TimeUnit.SECONDS)
        } while (http.dispatcher.runningCallsCount() > 0)
    }

    /**
     * Throws when the stored status cannot be read.
     */
    @JvmStatic
    fun status(): SDKStatus = SDKStatusAccessor.standard.get().success()!!

    @JvmStatic
    fun receiverAttached(): Boolean = currentContextual.isLocationReceiverAttached()
}

package com.elnezo.cuebiqsdk.usecase.flush

import com.elnezo.cuebiqsdk.JobResult
import com.elnezo.cuebiqsdk.api.concrete.sync.FlushResponseAction
import com.elnezo.cuebiqsdk.api.concrete.sync.SyncFlushClient
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.modify
import java.util.Date

/**
 * Sends the buffer of collected points: start() schedules the FlushService job, the job calls
 * executeScheduledFlush(), which posts the buffer and applies what the answer asks for.
 */
class FlushUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncFlushClient: SyncFlushClient
) {

    /**
     * Schedules a flush when the buffer holds points and no flush is pending, or when the
     * pending one overran its deadline or the retry time has come.
     */
    fun start() {
        val status = sdkStatusAccessor.get().success() ?: return
        if (status.infoList.list.isEmpty()) return
        val now = current.date()
        val due = when (val state = status.flushState) {
            FlushState.Ended -> true
            is FlushState.Pending -> state.mustBeEndedAt.before(now)
            is FlushState.Retrying -> !state.retryAt.after(now)
        }
        if (!due) return

        val delay = status.settings.sdkSettings.flushDelaySeconds
        if (currentContextual.scheduleFlushJob(delay) == JobResult.scheduled) {
            // The job has the delay plus an hour of grace before it counts as lost.
            sdkStatusAccessor.modify { it.copy(flushState = FlushState.Pending(Date(now.time + (delay + 3600) * 1000))) }
        }
    }

    /**
     * Posts the buffer. A 2xx answer (and a 400) drops what was sent, a 5xx or a transport
     * failure keeps it and waits the backoff before the next try.
     */
    fun executeScheduledFlush() {
        val status = sdkStatusAccessor.get().success() ?: return
        val gaid = status.consent.gaid
        val appKey = status.settings.appSettings.appKey
        if (status.infoList.list.isEmpty() || gaid !is GAID.Available || appKey.isEmpty()) {
            sdkStatusAccessor.modify { it.copy(flushState = FlushState.Ended) }
            return
        }

        syncFlushClient.executeCall(appKey, gaid, status.infoList)
            .onSuccess { actions ->
                current.internalLogger().info("flush answered: $actions")
                sdkStatusAccessor.modify { latest -> actions.fold(latest.copy(flushState = FlushState.Ended)) { state, action -> apply(state, action) } }
            }
            .onFailure { error ->
                current.internalLogger().error("flush failed", error)
                sdkStatusAccessor.modify { backoff(it) }
            }
    }

    private fun backoff(status: SDKStatus): SDKStatus =
        status.copy(flushState = FlushState.Retrying(Date(current.date().time + status.settings.sdkSettings.backoffSeconds * 1000)))

    private fun apply(status: SDKStatus, action: FlushResponseAction): SDKStatus = when (action) {
        // Points collected while the flush ran stay in the buffer.
        is FlushResponseAction.ClearSentBuffer -> status.copy(infoList = status.infoList.removing(action.infoList))
        FlushResponseAction.SetBackoff -> backoff(status)
        is FlushResponseAction.SaveCoverage -> status.copy(consent = status.consent.copy(coverage = action.coverage))
    }

    companion object {
        val standard: FlushUseCase by lazy { FlushUseCase(SDKStatusAccessor.standard, SyncFlushClient.standard) }
    }
}

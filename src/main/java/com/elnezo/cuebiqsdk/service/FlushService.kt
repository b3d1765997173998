/*
 * Runs a scheduled flush as a platform job: starting the job initializes the SDK, then hands the
 * shared operation executor a block that logs, flushes and marks the job finished.
 */
package com.elnezo.cuebiqsdk.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.usecase.flush.FlushUseCase

class FlushService : JobService() {
    companion object {
        val jobId = 101
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        // Queued before the flush, so the contextuals are set when the flush runs.
        ElnezoSDK.initialize(this)
        current.executeOperation {

            (currentContextual.betaTestModeLogger()).logInfo("Flush job started")
            FlushUseCase.standard.executeScheduledFlush()

            // Passing false tells the system not to reschedule this run.
            this.jobFinished(params, false)
        }

        // True tells the system the job's work may continue after this method returns, until
        // jobFinished is called.
        return true
    }

    /**
     * Returning false means a job stopped early is not rescheduled.
     */
    override fun onStopJob(params: JobParameters): Boolean = false
}

/*
 * Runs a WorkManager job that prepares EntityFinder and then initializes AndroidValleLinHelper
 * with the init frequency enforcer. The job suspends until initialization finishes. The
 * initialization outcome is only logged. The work result depends only on whether anything threw.
 */
package io.vallelin.locs.initialize

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.utils.provideInitFrequencyEnforcer
import io.vallelin.locs.utils.provideResultFailure
import io.vallelin.locs.utils.provideResultSuccess
import io.vallelin.utils.logging.XLog
import kotlinx.coroutines.runBlocking

class BasicInitializationWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    companion object {
        const val UNIQUE_WORK_NAME = "BasicInitializationWorker"
    }

    /**
     * Any exception from setup, initialize or await is caught here, logged, and mapped to
     * provideResultFailure().
     */
    override fun doWork(): Result =
        runCatching {
            // runBlocking holds the worker's background thread until await returns, so the work
            // stays running until initialization completes.
            runBlocking {
                EntityFinder.initIfNeeded(applicationContext)

                AndroidValleLinHelper(applicationContext)
                    .initialize(
                        eventEnforcer = provideInitFrequencyEnforcer(
                            applicationContext
                        ),
                        initCallback = ResultCallback {
                            // A failed ResultCallback does not change the work result;
                            // provideResultSuccess() is still returned unless an exception was
                            // thrown.
                            if (it.successful)
                                XLog.i("Successfully initialized.")
                            else
                                XLog.e("There was an error", it.throwable)
                        }
                    )
                        .await()
            }
            .run { provideResultSuccess() }
        }
        .onFailure { XLog.e("There was an error", it) }
        .getOrElse { provideResultFailure() }
}

/*
 * Runs as a WorkManager job and forwards to ConstraintWorkCoordinator when its work type names a
 * ConstraintWorkerEvent. The parsed event only decides whether the coordinator is called. The
 * coordinator is not given it and chooses its own event from the connection.
 */
package io.vallelin.locs.work.workers.constraint

import io.vallelin.locs.utils.*

import android.content.Context
import androidx.work.WorkerParameters
import io.vallelin.locs.work.base.BaseWorker

internal class ConstraintWorker(context: Context, workerParameters: WorkerParameters)
    : BaseWorker(context, workerParameters) {

    override fun doWorkForResult(): Result {
        val event: ConstraintWorkerEvent? = workTypeAsString()?.let {
            // A name that matches no constant makes valueOf throw, and that is turned into null so
            // no work is done.
            try {
                ConstraintWorkerEvent.valueOf(it)
            } catch (ex: IllegalArgumentException) {
                null
            }
        }

        if (event != null && isNotTest()) {

            ConstraintWorkCoordinator.doWork(
                context = applicationContext,
                shouldRunConstraintWorkActions = isNotTest()
            )
        }

        // Success is returned whether the work ran, was skipped or was throttled.
        return provideResultSuccess()
    }

}

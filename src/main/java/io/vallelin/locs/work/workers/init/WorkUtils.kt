package io.vallelin.locs.work.workers.init

import io.vallelin.locs.utils.*

import io.vallelin.locs.common.utils.*

import android.app.PendingIntent
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.vallelin.location.FallbackPendingIntentLocationProvider
import io.vallelin.locs.initialize.AndroidValleLinStatusHelper
import io.vallelin.locs.utils.JobSchedulerUtil
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.core.time.IDuration
import io.vallelin.utils.logging.xLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

object WorkUtils {

    /**
     * Helper method meant to shutdown all location and work-related components, **synchronously**,
     * with a default [Duration] of 1 minute.
     *
     * The calling thread is blocked while location updates are removed and all work is cancelled;
     * each awaited step waits for up to the [Duration] specified.
     *
     * The resulting status is passed to [callback].
     *
     * @param context The [Context] reference
     *
     * @param xLocationProvider The [FallbackPendingIntentLocationProvider] used to remove the
     * location updates.
     *
     * @param duration The maximum duration to wait for each awaited [Task] or future.
     */
    fun shutdown(
        context: Context,
        xLocationProvider: FallbackPendingIntentLocationProvider = FallbackPendingIntentLocationProvider(context, true, false),
        duration: IDuration = Duration(60, TimeUnit.SECONDS),
        callback: ShutdownCallback
    ) {

        // The callback runs on the calling thread only after the whole blocking shutdown is done.
        callback.onShutdown(shutdownForResult(
                context = context,
                xLocationProvider = xLocationProvider,
                duration = duration
        ))
    }


    /**
     * See [shutdown] KDoc. Provides identical functionality, except the status is returned
     * instead of passed to a callback, and all Coroutines are started and blocked from the
     * calling thread via [runBlocking].
     */
    fun shutdownForResult(
        context: Context,
        xLocationProvider: FallbackPendingIntentLocationProvider = FallbackPendingIntentLocationProvider(context, true, false),
        duration: IDuration = Duration(60, TimeUnit.SECONDS)
    ): ShutdownCallback.Status {

        return runBlocking {

            // Starts as FAILED so that any throwable swallowed by tryCatchThrowable below still
            // yields FAILED.
            var result = ShutdownCallback.Status.FAILED

            /* Needed by the [Task] which removes location updates */
            val pendingIntentLocation: PendingIntent = getPendingIntentForIndefiniteLocationUpdates(context)

            /* Request LocationServices to stop PendingIntent location updates indefinitely */
            val removeLocationUpdatesTask: Task<Void> = xLocationProvider.removeLocationUpdates(pendingIntentLocation)

            // A timeout or error while removing location updates is only logged; cancelling work
            // still goes ahead and decides the result.
            runCatching {
                Tasks.await(removeLocationUpdatesTask, duration.duration, duration.timeUnit)
            }.onSuccess {
                xLog.i("successfully stopped location updates")
            }.onFailure { e ->
                xLog.w("awaiting task threw exception = $e")
            }

            // Any throwable from cancelling or querying work is caught here, leaving result at its
            // last assigned value.
            tryCatchThrowable {

                /* Cancel all periodic tasks, based off [JobScheduler] or not. */
                cancelAllValleLinWork(
                        context,
                        SharedPrefsHolder(context),
                        tagsToAdd = JobSchedulerUtil.provideAllTags(),
                        duration = duration
                )

                // WorkManager.getInstance is only reached after this check, since it cannot serve
                // an uninitialized WorkManager.
                if (workManagerIsInitialized()) {

                    val workInfosFuture = WorkManager.getInstance()
                        .getWorkInfosByTag("xworkInfoTag")

                    // A failed or timed-out future yields an empty list, which counts as success
                    // below.
                    val workInfos: List<WorkInfo> = workInfosFuture.getSafely(duration.duration, duration.timeUnit)
                        ?: listOf()

                    // Success means no unfinished work remains under this tag after the synchronous cancel.
                    if (workInfos.all { it.state.isFinished }) {
                        AndroidValleLinStatusHelper.sucessfullyShutdown()
                        result = ShutdownCallback.Status.SUCCEEDED
                    } else {
                        AndroidValleLinStatusHelper.failedToShutdown(", there are still Workers scheduled after cancelling them synchronously.")
                        result = ShutdownCallback.Status.FAILED
                    }

                } else {
                    AndroidValleLinStatusHelper.failedToShutdown(", WorkManager is somehow not initialized, even though we're in a Worker right now.")
                    result = ShutdownCallback.Status.FAILED
                }
            }

            // The block's last expression is what runBlocking returns, so this status is the
            // method's result.
            result
        }
    }

}

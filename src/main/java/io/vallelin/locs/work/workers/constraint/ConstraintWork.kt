package io.vallelin.locs.work.workers.constraint

import android.content.Context
import com.google.android.gms.tasks.Tasks
import io.vallelin.location.FallbackPendingIntentLocationProvider
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.SharedPrefsUtil
import io.vallelin.locs.utils.getPendingIntentForIndefiniteLocationUpdates
import io.vallelin.locs.work.WorkEventEnforcer
import io.vallelin.locs.work.WorkEventInfo
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.WorkEventHolder
import io.vallelin.locs.work.workers.db.DbCleaningWork
import io.vallelin.locs.work.workers.event.EventWork
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.persistence.AppDatabase
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.android.permissions.PermissionsUtils
import io.vallelin.utils.logging.getXLog
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

/**
 * The recurring jobs of one constraint run ([event]): each job whose interval has passed runs once and
 * records its run, so the next constraint run skips it until its interval passes again.
 */
class ConstraintWork(
        val context: Context,
        val database: AppDatabase,
        val service: NetworkService,
        val settings: WorkSettings,
        val event: ConstraintWorkerEvent,
        val info: WorkEventInfo
) {

    private val workEventPrefs = SharedPrefsUtil.provideWorkEventSharedPrefs(context)

    fun provideWorkEventHolders(): List<WorkEventHolder> = listOf(
            holder(WorkEvent.CONFIG_REFRESH) {
                MainConfigUtil.refreshConfigAndReInitNetworkServiceIfEligible(context, SharedPrefsHolder(context))
            },
            holder(WorkEvent.SCHED_LOC_REQ) { requestLocationUpdates() },
            holder(WorkEvent.SEND_EVENTS) { EventWork(context).doWork() },
            holder(WorkEvent.CLEAN_DATABASES) { DbCleaningWork(context, settings, TrackingDatabase.getInstance(context)).doWork() }
    )

    private fun holder(workEvent: WorkEvent, action: () -> Unit): WorkEventHolder {
        val durationMillis = info.unconstrainedDurations.getValue(workEvent)
        return WorkEventHolder(
                constraintWorkerEvents = ConstraintWorkerEvent.values().toList(),
                workEvent = workEvent,
                workEventEnforcer = WorkEventEnforcer(workEvent, workEventPrefs, durationMillis),
                durationMillis = durationMillis,
                action = action)
    }

    /**
     * Asks for the indefinite location updates, delivered to LocUpdateReceiver, when the app may read the location;
     * the request follows the current config, so a config refreshed in this run applies at once.
     */
    fun requestLocationUpdates() {
        if (!PermissionsUtils.hasLocationPermission(context)) return
        val locationRequestSettings = MainConfigUtil.provideWorkSettings(context).locWorkSettings.locationRequestSettings
        val provider = FallbackPendingIntentLocationProvider(context, locationRequestSettings.enableNativeLocMgr)
        runBlocking {
            val task = provider.requestLocationUpdates(locationRequestSettings.xLocationRequest,
                    getPendingIntentForIndefiniteLocationUpdates(context))
            Tasks.await(task, 30, TimeUnit.SECONDS)
        }
    }

    /** The jobs due in this run: of this constraint and past their interval. */
    fun eligibleHolders(): List<WorkEventHolder> = provideWorkEventHolders().filter { holder ->
        event in holder.constraintWorkerEvents && holder.workEventEnforcer?.shouldRun() != false
    }

    companion object {

        /** Runs the due jobs; a failing job is logged and does not stop the others. Returns the jobs that ran. */
        fun doAllEligibleWork(work: ConstraintWork, shouldRunConstraintWorkActions: Boolean): List<WorkEvent> {
            if (!shouldRunConstraintWorkActions) return emptyList()
            return work.eligibleHolders().mapNotNull { holder ->
                runCatching {
                    holder.action()
                    holder.workEventEnforcer?.saveTimeOfRun()
                    holder.workEvent
                }.onFailure { getXLog().w(it) }.getOrNull()
            }
        }
    }
}

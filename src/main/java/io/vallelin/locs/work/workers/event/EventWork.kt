/*
 * Sends event data when an event service is available, and prunes stored job info. doWork blocks
 * its caller while the aggregation and app-info sends run side by side, then tracks, sends and
 * prunes job info in that order. Failures in the tracker and in the cleanup are logged and
 * swallowed. An error or timeout while sending aggregations is not caught, so it ends the work.
 * StandaloneJobInfoWork lets job info be saved or pruned outside this flow.
 */
package io.vallelin.locs.work.workers.event

import io.vallelin.locs.common.utils.*

import android.app.job.JobInfo
import android.content.Context
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.JobSchedulerHelper
import io.vallelin.locs.utils.createEventServiceSettings
import io.vallelin.locs.utils.provideMainConfig
import io.vallelin.locs.work.WorkContract
import io.vallelin.tracking.core.events.db.dao.JobInfoDao
import io.vallelin.tracking.events.contracts.EventNetworkingContract
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.events.trackers.jobinfo.JobInfoTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.time.DateUtils
import io.vallelin.utils.logging.getXLog
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class EventWork(val context: Context) : WorkContract {

    /**
     * Returns at once, doing nothing, when EntityFinder has no event service.
     */
    override fun doWork() = runBlocking(Dispatchers.IO) {
        val eventService = EntityFinder.eventServiceOrNull ?: return@runBlocking
        val eventNetworkingContract = eventService.eventNetworkingContract

        // joinAll waits for both sends, so the job info steps begin only after both have finished.
        joinAll(
            launch { sendTrackedAggregationsIfNeeded(eventNetworkingContract) },
            launch {
                eventNetworkingContract.sendAppInfoEventEntityIfNeeded(
                    onSuccess = { getXLog().i("successfully sent app info") },
                    onError = { getXLog().d("failed to send app info because $it") }
                )
            }
        )

        // Passing the event service's settings means they are used instead of settings built from
        // MainConfig. The config default is still evaluated.
        runJobInfoTrackerSafelyIfNeeded(contract = eventNetworkingContract.eventServiceSettings)

        eventNetworkingContract.sendJobInfoEntitiesIfNeeded(
            onSuccess = { getXLog().i("successfully sent job info entities") },
            onError = { getXLog().d("failed to send job info entities $it") }
        )

        // Pruning runs last, after the job info entities have been sent.
        StandaloneJobInfoWork.cleanupJobInfoDaoSafely(
            context = context,
            jobInfoDao = eventNetworkingContract.trackingDatabase.jobInfoDao()
        )
    }

    /**
     * Any Throwable from building or starting the tracker is logged, so doWork goes on to the
     * later steps.
     */
    suspend fun runJobInfoTrackerSafelyIfNeeded(
        config: MainConfig = context.provideMainConfig(),
        contract: EventServiceSettingsContract = context.createEventServiceSettings(config)
    ) {
        try {
            JobInfoTracker(
                context = context,
                jobInfoTrackerIntervalMillis = contract.jobInfoTrackerIntervalMillis,
                minJobInfoCount = contract.minJobInfoCount,
                jobSchedulerHelperContract = contract.jobSchedulerHelperContract
            ).startTracking()
        } catch (ex: Throwable) {
            getXLog().e(ex)
        }
    }

    /**
     * Refreshes the aggregation table, loads at most aggregationLimit unsent rows, sends them, and
     * marks the ids returned on success as sent.
     */
    suspend fun sendTrackedAggregationsIfNeeded(contract: EventNetworkingContract) {
        contract.updateTrackedAggregationsInTable()
        val aggregationList = contract.trackingDatabase.aggregationDao()
                .loadUnsentEntities(limit = contract.eventServiceSettings.aggregationLimit)

        // Returns without a network call when no rows are unsent.
        if (aggregationList.isEmpty()) return

        // Wait for the network callbacks, giving up after one minute
        withTimeout(1000 * 60) {
            // Suspends until a callback fires. A success marks the rows sent before resuming. An
            // error, or the 60,000 ms timeout, throws and cancels the sibling launch in doWork.
            suspendCancellableCoroutine<Unit> { cancellableContinuation ->
                contract.sendAggregationsOverNetwork(
                    aggregationList = aggregationList,
                    onSuccess = {
                        contract.trackingDatabase.aggregationDao().updateAsSent(*it.toLongArray())
                        cancellableContinuation.resume(Unit)
                    },
                    onError = { cancellableContinuation.resumeWithException(it) }
                )
            }

        }
    }

    object StandaloneJobInfoWork {

        /**
         * Converts the JobInfo list into entities tagged with the install id, and inserts them,
         * replacing rows that clash.
         */
        suspend fun saveJobInfoToTrackingDatabase(context: Context, jobInfoList: List<JobInfo>) {
            val jobInfoDao = TrackingDatabase.getInstance(context).jobInfoDao()
            val installId = currentInstallIdAndGenerateIfNeededWithSuffix(context)
            val jobInfoEntity = JobSchedulerHelper.toJobInfoEntities(jobInfoList, installId)

            jobInfoDao.insertOrReplace(jobInfoEntity)
        }

        fun cleanupJobInfoDaoSafely(
                context: Context,
                jobInfoDao: JobInfoDao = TrackingDatabase.getInstance(context).jobInfoDao()) {

            try {
                val config = context.provideMainConfig().android
                val maxJobInfoAgeDays = config.eventConfig.maxJobInfoAgeDays
                // For example, a limit of 7 days gives 604,800,000 ms, so rows dated before the
                // day of now minus that amount are deleted.
                val maxJobInfoAgeMillis = TimeUnit.DAYS.toMillis(maxJobInfoAgeDays)
                val keepSinceYyyyMmDd = DateUtils.formatYearMonthDay(
                        System.currentTimeMillis() - maxJobInfoAgeMillis)

                // Deletion compares year-month-day values, so rows are removed by day, not by
                // exact timestamp.
                jobInfoDao.deleteEventsOlderThan(keepSinceYyyyMmDd)
            } catch (ex: Throwable) {
                getXLog().e(ex)
            }
        }
    }
}

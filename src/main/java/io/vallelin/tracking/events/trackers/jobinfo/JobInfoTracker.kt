/*
 * Periodically saves a snapshot of the pending scheduled jobs, gated by the age of the newest
 * stored row. startTracking loads the most recent stored entity. Only when there is none, or it is
 * older than the interval, does it ask the scheduler helper for pending jobs. It tags each job
 * with this tracker's source and event name and stores the batch if the count exceeds the minimum.
 * stopTracking keeps no state to release.
 */
package io.vallelin.tracking.events.trackers.jobinfo

import android.content.Context
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.contracts.TrackerContract
import io.vallelin.tracking.core.events.db.dao.JobInfoDao
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.persistence.db.TrackingDatabase
import java.lang.System.currentTimeMillis

class JobInfoTracker(
        context: Context,
        val jobInfoTrackerIntervalMillis: Long,
        val minJobInfoCount: Int,
        val jobSchedulerHelperContract: JobSchedulerHelperContract,
        val trackingDatabase: TrackingDatabase = TrackingDatabase.getInstance(context),
        val jobInfoDao: JobInfoDao = trackingDatabase.jobInfoDao(),
        override val dbEntityListener: DbEntityListener? = null
): TrackerContract {

    override val trackerType: TrackerType =
            TrackerType.JOB_INFO_TRACKER

    /**
     * Strict comparison: with an interval of 60000, createdAt 1000 and now 62000, 61000 > 60000
     * gives true; at exactly 60000 elapsed it gives false.
     */
    private fun shouldCollectJobInfo(entity: JobInfoEntity): Boolean {
        val timePassed = currentTimeMillis() - entity.createdAt
        return timePassed > jobInfoTrackerIntervalMillis
    }

    override suspend fun startTracking(callback: (Result<Unit>) -> Unit) {

        // collect job info each "jobInfoTrackerIntervalMillis" time units.
        // if there are more than minJobInfoCount jobs registered.
        // (prevents collecting it unnecessary)
        val mostRecentEntity = jobInfoDao.loadMostRecentEntity()

        // A null result, such as on an empty table, always triggers collection, so the first run
        // collects.
        if (mostRecentEntity == null || shouldCollectJobInfo(entity = mostRecentEntity)) {

            // copy keeps every other field of each job entity and overwrites only source and
            // eventName.
            val pendingJobs = jobSchedulerHelperContract.getAllPendingJobs()
                    .map { jobInfoEntity ->
                        jobInfoEntity.copy(
                                source = trackerType.name,
                                eventName = EventName.JOB_INFO_COLLECTED.name
                        )
                    }

            // With minJobInfoCount 3, three pending jobs are dropped and four are stored. When
            // nothing is stored, the newest row keeps ageing, so later calls query again.
            if (pendingJobs.size > minJobInfoCount) {
                jobInfoDao.insertOrReplace(pendingJobs)
            }

        }

    }

    override suspend fun stopTracking(callback: (Result<Unit>) -> Unit) {
        // do nothing.
    }

}

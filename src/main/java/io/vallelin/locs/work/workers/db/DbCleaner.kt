/*
 * Deletes aged rows from three databases in parallel: the tracking database, the exception-log
 * database and the app database. cleanDatabases derives one cutoff time and launches one child
 * coroutine per database inside coroutineScope, so it returns only after all of them finish, and a
 * failure in one cancels the others. cleanDatabasesSafely calls it and logs any throwable instead
 * of passing it on. Most tables are cleared with a single delete-before call, while batches, their
 * captures and API calls are removed in limited chunks through cleanTableInChunks. Captures are
 * deleted only after batches, using the times gathered from the batches that were loaded for
 * deletion.
 */
package io.vallelin.locs.work.workers.db

import android.content.Context
import io.vallelin.persistence.AppDatabase
import io.vallelin.persistence.db.dao.ApiCallDao
import io.vallelin.persistence.db.dao.BCaptureDao
import io.vallelin.persistence.db.dao.BatchDao
import io.vallelin.persistence.db.dao.BcnKnownDao
import io.vallelin.persistence.db.dao.EventDao
import io.vallelin.persistence.db.dao.LocXDao
import io.vallelin.persistence.db.dao.SignalDao
import io.vallelin.persistence.db.dao.WorkReportDao
import io.vallelin.persistence.db.dao.XTechSignalDao
import io.vallelin.persistence.db.entity.ApiCallEntity
import io.vallelin.persistence.db.entity.BCaptureEntity
import io.vallelin.persistence.db.entity.BatchEntity
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.time.DateUtils
import io.vallelin.utils.logging.xLog
import io.vallelin.xlog.persistence.XLogDb
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object DbCleaner {

    /**
     * Cleans up databases.
     *
     * @param maximumAgeInMillis maximum age in milliseconds of the rows that are kept.
     */
    suspend fun cleanDatabases(context: Context,
                               trackingDatabase: TrackingDatabase?,
                               chunkSize: Int,
                               maximumAgeInMillis: Long,
                               apiDaoMaxDaysBack: Int
    ) {
        coroutineScope {
            // One cutoff is shared by every database, e.g. now 1,000,000 ms and maximumAgeInMillis
            // 600,000 give 400,000, and rows older than that are deleted.
            val updatedAtBeforeMs = System.currentTimeMillis() - maximumAgeInMillis

            launch {  // tracking database tables
                // A null tracking database skips its tables, and this coroutine simply completes.
                trackingDatabase?.let {
                    it.cleanTablesConcurrently(updatedAtBeforeMs)
                }
            }

            launch { // exception logs
                XLogDb.instance(context).cleanTables(updatedAtBeforeMs)
            }

            launch { // app database tables
                AppDatabase.getInstance(context).cleanTablesConcurrently(
                    chunkSize = chunkSize,
                    apiDaoMaxDaysBack = apiDaoMaxDaysBack,
                    deleteBeforeTime = updatedAtBeforeMs
                )
            }
        }
    }

    /**
     * Attempts clean for databases. Any [Throwable] is caught and logged.
     *
     * @param maximumAgeInMillis maximum age in milliseconds of the rows that are kept.
     */
    suspend fun cleanDatabasesSafely(context: Context,
                               trackingDatabase: TrackingDatabase?,
                               chunkSize: Int,
                               maximumAgeInMillis: Long,
                               apiDaoMaxDaysBack: Int
    ) {
        try {
            cleanDatabases(
                context = context,
                trackingDatabase = trackingDatabase,
                chunkSize = chunkSize,
                maximumAgeInMillis = maximumAgeInMillis,
                apiDaoMaxDaysBack = apiDaoMaxDaysBack
            )
        } catch (t: Throwable) {
            // The error is logged through xLog.d and not rethrown, so the caller cannot tell that
            // any cleaning failed.
            xLog.d(t)
        }
    }

    fun <T> cleanTableInChunks(
        count: Int,
        chunkSize: Int,
        deleteAllAction: (List<T>) -> Unit,
        loadFilteredAction: (Int) -> List<T>,
        countAction: () -> Int) {

        try {
            // The number of rounds is fixed up front by the initial count split into chunk sizes,
            // e.g. count 250 with chunkSize 100 gives rounds of 100, 100 and 50, and count 0 gives
            // no rounds. A chunkSize of zero or less makes chunked throw, which the catch below
            // logs. A round is skipped when nothing is left or the count did not change after the
            // previous delete.
            var lastCount: Int? = null
            (0 until count).chunked(chunkSize).map { it.size }.forEach { size ->
                val currentCount = countAction()
                // skip when nothing is left or the count did not change since the last delete
                if (currentCount != 0 && currentCount != lastCount) {
                    lastCount = currentCount
                    // The round's size is passed as the load limit, so one delete never handles
                    // more than chunkSize rows.
                    val elements = loadFilteredAction(size)
                    deleteAllAction(elements)
                }
            }
        } catch (t: Throwable) {
            // Rows deleted in earlier rounds stay deleted when a later round throws.
            xLog.d(t)
        }
    }

    fun XLogDb.cleanTables(time: Long) {
        exceptionLogDao().deleteExceptionLogsOlderThan(time)
    }

    suspend fun TrackingDatabase.cleanTablesConcurrently(deleteBeforeTime: Long) {
        coroutineScope {
            // Each DAO from allDaos gets its own coroutine, and the scope returns once every
            // delete has joined.
            val deleteJobs = allDaos()
                .map {
                    launch { it.deleteRowsCreatedAtBefore(deleteBeforeTime) }
                }
            deleteJobs.joinAll()
        }
    }

    suspend fun AppDatabase.cleanTablesConcurrently(
        chunkSize: Int,
        apiDaoMaxDaysBack: Int,
        deleteBeforeTime: Long
    ) {

        coroutineScope {
            // These six single-call deletes run concurrently with the chunked batch, capture and
            // API-call work below.
            launch { locXDao().deleteBefore(deleteBeforeTime) }
            launch { xTechSignalDao().deleteBefore(deleteBeforeTime) }
            launch { signalDao().deleteBefore(deleteBeforeTime) }
            launch { workReportDao().deleteBefore(deleteBeforeTime) }
            launch { bcnKnownDao().deleteBefore(deleteBeforeTime) }
            launch { eventDao().deleteBefore(deleteBeforeTime) }

            // Batches with their captures are cleaned first, then API calls, one after the other
            // in this coroutine.
            launch {
                deleteBatchesAndBCapturesBefore(
                    batchDao = batchDao(),
                    bCaptureDao = bCaptureDao(),
                    chunkSize = chunkSize,
                    time = deleteBeforeTime
                )
                apiCallDao().deleteBefore(
                    chunkSize = chunkSize,
                    apiDaoMaxDaysBack = apiDaoMaxDaysBack,
                    time = deleteBeforeTime
                )
            }
        }
    }

    fun deleteBatchesAndBCapturesBefore(batchDao: BatchDao,
                                        bCaptureDao: BCaptureDao,
                                        chunkSize: Int,
                                        time: Long
    ) {
        // Every loaded batch time is added here, including those from later chunks, so captures at
        // all these times are removed afterwards.
        val locationTimes = mutableSetOf<Long>()
        cleanTableInChunks<BatchEntity>(
            count = batchDao.countBatches(),
            chunkSize = chunkSize,
            deleteAllAction = { batchDao.deleteAll(it) },
            loadFilteredAction = {
                batchDao.loadFiltered(it, time)
                    .also { elements -> locationTimes.addAll(elements.map { it.time }) } // times of the deleted batches, used to delete their captures
            },
            countAction = { batchDao.countBatches() }
        )

        // The round count comes from the total number of captures, while each round loads and
        // counts only captures at this time. For example, 500 captures in total with chunkSize 100
        // give five rounds, and rounds are skipped once none are left at this time.
        locationTimes.forEach { locationTime ->
            cleanTableInChunks<BCaptureEntity>(
                count = bCaptureDao.countBCaptures(),
                chunkSize = chunkSize,
                deleteAllAction = { bCaptureDao.deleteAll(it) },
                loadFilteredAction = {
                    bCaptureDao.loadBCapturesAtTime(locationTime, it)
                },
                countAction = { bCaptureDao.countBCapturesAtTime(locationTime) }
            )
        }
    }

    fun LocXDao.deleteBefore(time: Long) = deleteLocXEntitiesOlderThan(time)

    fun ApiCallDao.loadFiltered(chunkSize: Int,
                                dayMonthYear: String
    ): List<ApiCallEntity> {
        // The date comes first and the limit second, the reverse of this method's own parameter
        // order.
        return loadApiCallsForDate(dayMonthYear, chunkSize)
    }

    fun XTechSignalDao.deleteBefore(time: Long) {
        deleteTechSignalsOlderThan(time)
    }

    fun BatchDao.loadFiltered(chunkSize: Int, time: Long): List<BatchEntity> {
        // The cutoff comes first and the limit second.
        return loadBatchesEarlierThan(time, chunkSize)
    }

    fun SignalDao.deleteBefore(time: Long) {
        deleteSignalsOlderThan(time)
    }

    fun WorkReportDao.deleteBefore(time: Long) = deleteWorkReportsOlderThan(time)

    /**
     * Only whole days before the cutoff are visited. For example, apiDaoMaxDaysBack 3 gives time
     * minus 1, 2 and 3 days, and each of these is formatted into a day-month-year string whose API
     * calls are deleted in chunks. A value of 0 or less gives an empty range, and the cutoff's own
     * day is never visited.
     */
    fun ApiCallDao.deleteBefore(
        chunkSize: Int,
        apiDaoMaxDaysBack: Int,
        time: Long
    ) {
        (1L until apiDaoMaxDaysBack + 1L).map { daysAgo ->
            time - TimeUnit.DAYS.toMillis(daysAgo)
        }.forEach { dateAgo ->
            DateUtils.formatDayMonthYear(dateAgo).also { dayMonthYear ->
                cleanTableInChunks<ApiCallEntity>(
                    count = countApiCallsForDate(dayMonthYear).toInt(),
                    chunkSize = chunkSize,
                    deleteAllAction = { deleteAll(it) },
                    loadFilteredAction = {
                        loadFiltered(it, dayMonthYear)
                    },
                    countAction = { countApiCallsForDate(dayMonthYear).toInt() }
                )
            }
        }
    }

    fun BcnKnownDao.deleteBefore(time: Long) {
        deleteAllBefore(time)
    }

    fun EventDao.deleteBefore(time: Long) = deleteWorkReportsOlderThan(time)
}

package io.vallelin.locs.work.workers.db

import android.content.Context
import io.vallelin.locs.work.WorkContract
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.tracking.persistence.db.TrackingDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Runs the database cleaning done by [io.vallelin.locs.work.workers.db.DbCleaner].
 *
 * Basically just delegates work to [io.vallelin.locs.work.workers.db.DbCleaner] and adds a
 * timeout wrapper around [DbCleaner.cleanDatabasesSafely], which fails if it takes longer
 * to execute than [WorkSettings.cleanDatabasesTimeoutMillis].
 *
 * @param context [Context] passed on to the cleaner.
 *
 * @param workSettings [WorkSettings] instance used to fetch the cleaning configuration.
 *
 * @param trackingDatabase [TrackingDatabase] instance to clean, possibly `null`.
 */
class DbCleaningWork(
    private val context: Context,
    private val workSettings: WorkSettings,
    private val trackingDatabase: TrackingDatabase?
) : WorkContract {

    /**
     * Cleans the databases, blocking the calling thread until done.
     *
     * [runBlocking] runs the cleaning on [Dispatchers.IO] and waits for it to finish.
     *
     * [withTimeout] throws if the cleaning takes longer than
     * [WorkSettings.cleanDatabasesTimeoutMillis].
     */
    override fun doWork() {

        // The whole cleaning runs on the IO dispatcher while this thread waits, so doWork returns
        // only after cleaning ends or the timeout fires.
        runBlocking(Dispatchers.IO) {
            // On expiry the cleaning coroutine is cancelled and a TimeoutCancellationException
            // escapes runBlocking to the caller of doWork.
            withTimeout(timeMillis = workSettings.cleanDatabasesTimeoutMillis) {
                // Chunk size, row age and days back all come from the settings, so the cleaning
                // amount is set there and not here.
                DbCleaner.cleanDatabasesSafely(
                        context = context,
                        trackingDatabase = trackingDatabase,
                        chunkSize = workSettings.dbCleaningChunkSize,
                        maximumAgeInMillis = workSettings.maxAgeDbRowInMillis,
                        apiDaoMaxDaysBack = workSettings.apiDaoMaxDaysBack
                )
            }
        }
    }
}

/*
 * Defines the Room database for tracking data and keeps one shared instance of it per process.
 * allDaos gathers the seven DAOs, and each bulk delete walks that list, calling the same delete on
 * each DAO in turn. The day-based delete turns a day count into a year-month-day string and passes
 * it to the string-based delete. getInstance builds the database on first use under a class lock
 * and stores it in INSTANCE.
 */
package io.vallelin.tracking.persistence.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallelin.tracking.core.events.db.TrackingDatabaseContract
import io.vallelin.tracking.core.events.db.dao.BaseDao
import io.vallelin.utils.core.time.DateUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class TrackingDatabase : RoomDatabase(), TrackingDatabaseContract {

    /**
     * Builds a new list on each call, so a caller can change it without affecting later calls.
     */
    override fun allDaos(): MutableList<BaseDao<out Any>> {
        return mutableListOf(
            simpleEventDao(),
            locationEventDao(),
            powerEventDao(),
            signalEventDao(),
            appInfoEventDao(),
            aggregationDao(),
            jobInfoDao()
        )
    }

    override fun deleteAllRowsFromAllTablesOlderThanDaysAgo(daysAgo: Long) {
        // For daysAgo 7 the cutoff is now minus 604,800,000 ms, which DateUtils formats before the
        // string-based delete runs.
        val yearMonthDay = DateUtils.formatYearMonthDay(
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)
        )
        deleteAllRowsFromAllTablesOlderThanYearMonthDay(yearMonthDay)
    }

    override fun deleteAllRowsFromAllTablesOlderThanYearMonthDay(yearMonthDay: String) {
        allDaos().forEach { dao ->
            dao.deleteEventsOlderThan(yearMonthDay)
        }
    }

    override fun deleteAllRowsFromAllTablesWithCreatedAtBefore(createdAt: Long) {
        allDaos().forEach { dao ->
            dao.deleteRowsCreatedAtBefore(createdAt)
        }
    }

    companion object {

        private val mutex = Mutex()

        private const val DATABASE_NAME: String = "basic-x-tracking-db"

        @Volatile
        private var instance: TrackingDatabase? = null

        /**
         * The getter blocks the calling thread in runBlocking while it holds the mutex to read the
         * field.
         */
        var INSTANCE: TrackingDatabase?
            get() = runBlocking { mutex.withLock { instance } }
            set(database) {
                instance = database
            }

        fun getInstance(context: Context): TrackingDatabase {
            return synchronized(TrackingDatabase::class.java) {
                INSTANCE ?: run {
                    val builder = Room.databaseBuilder(context.applicationContext,
                        TrackingDatabase::class.java, DATABASE_NAME)

                    // When the schema version changes with no migration, Room drops and recreates
                    // the tables, so stored rows are lost.
                    builder.fallbackToDestructiveMigration()
                    builder.build().also { db ->
                        INSTANCE = db
                    }
                }
            }
        }
    }
}

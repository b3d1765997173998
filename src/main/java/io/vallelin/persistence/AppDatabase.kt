/*
 * Declares the Room database that gives the rest of the app its DAOs, with one abstract accessor
 * per DAO for Room to implement. A single shared instance is created lazily through getInstance,
 * using double-checked locking on the class object, so every caller gets the same database
 * connection pool.
 */
package io.vallelin.persistence

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallelin.persistence.db.dao.ActivityRecognitionDao
import io.vallelin.persistence.db.dao.ActivityTransitionDao
import io.vallelin.persistence.db.dao.ApiCallDao
import io.vallelin.persistence.db.dao.BCaptureDao
import io.vallelin.persistence.db.dao.BatchDao
import io.vallelin.persistence.db.dao.BcnKnownDao
import io.vallelin.persistence.db.dao.EventDao
import io.vallelin.persistence.db.dao.GeofenceDao
import io.vallelin.persistence.db.dao.LocXDao
import io.vallelin.persistence.db.dao.SignalDao
import io.vallelin.persistence.db.dao.VisualLocXDao
import io.vallelin.persistence.db.dao.WorkReportDao
import io.vallelin.persistence.db.dao.XTechSignalDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun locXDao(): LocXDao
    abstract fun signalDao(): SignalDao
    abstract fun bCaptureDao(): BCaptureDao
    abstract fun xTechSignalDao(): XTechSignalDao
    abstract fun bcnKnownDao(): BcnKnownDao
    abstract fun activityRecognitionDao(): ActivityRecognitionDao
    abstract fun activityTransitionDao(): ActivityTransitionDao
    abstract fun batchDao(): BatchDao
    abstract fun eventDao(): EventDao
    abstract fun geofenceDao(): GeofenceDao
    abstract fun visualLocXDao(): VisualLocXDao
    abstract fun apiCallDao(): ApiCallDao
    abstract fun workReportDao(): WorkReportDao

    companion object {

        /**
         * Volatile makes a write from the locked block visible to threads that take the unlocked
         * first null check.
         */
        @Volatile
        private var sInstance: AppDatabase? = null

        /**
         * This is the name of the file Room creates in the app's database directory.
         */
        val DATABASE_NAME = "basic-x-db"

        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            if (sInstance == null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building separate instances.
                synchronized(AppDatabase::class.java) {
                    if (sInstance == null) {
                        // The application context is used so the singleton does not keep an
                        // Activity or other short-lived context alive.
                        // fallbackToDestructiveMigration makes Room drop and recreate the tables
                        // when no migration path exists, which discards stored data on such a
                        // schema change.
                        sInstance = Room.databaseBuilder(context.applicationContext,
                                AppDatabase::class.java, DATABASE_NAME)
                                .fallbackToDestructiveMigration()
                                .build()
                    }
                }
            }
            return sInstance as AppDatabase
        }
    }
}

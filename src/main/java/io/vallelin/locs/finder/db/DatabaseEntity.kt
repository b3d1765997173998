/*
 * Each construction ensures DbHelper and ContextProvider are set up, then deletes work reports
 * older than seven days; get returns the database through the application context.
 */
package io.vallelin.locs.finder.db

import io.vallelin.locs.common.utils.*

import android.content.Context
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.DbHelper
import io.vallelin.persistence.AppDatabase
import java.util.concurrent.TimeUnit

class DatabaseEntity(context: Context) : IEntity {

    init {
        DbHelper.getInstance(context)
        ContextProvider.initIfNeeded(context)

        // Runs after ContextProvider.initIfNeeded because get reads
        // ContextProvider.applicationContext.
        dbCleanup()
    }

    fun dbCleanup() {
        // Example: at now = 1,000,000,000 ms the cutoff is 1,000,000,000 − 604,800,000 =
        // 395,200,000 ms.
        tryCatchThrowable {
            get().workReportDao().deleteWorkReportsOlderThan(System.currentTimeMillis() -
                    TimeUnit.DAYS.toMillis(7))
        }
    }


    override fun get(): AppDatabase {
        return DbHelper.getInstance(ContextProvider.applicationContext)
    }
}

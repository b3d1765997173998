package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Query

/** Table access for the SDK core (DbCleaner, ApiCallEntityInterceptor). */
@Dao
interface XTechSignalDao {

    /**
     * Rows with time exactly equal to timeMillis are kept; the Int result is the number removed.
     */
    @Query("DELETE FROM x_tech_signal WHERE time < :timeMillis")
    fun deleteTechSignalsOlderThan(timeMillis: Long): Int
}

package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Query

/** Table access for the SDK core (DbCleaner, ApiCallEntityInterceptor). */
@Dao
interface SignalDao {

    /**
     * The comparison is strict, so a row whose loc_at equals timeMillis is kept.
     */
    @Query("DELETE FROM signal WHERE loc_at < :timeMillis")
    fun deleteSignalsOlderThan(timeMillis: Long): Int
}

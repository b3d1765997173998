package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Query

/** Table access for the SDK core (DbCleaner, ApiCallEntityInterceptor). */
@Dao
interface EventDao {

    /**
     * Deletes event_entity rows strictly older than timeMillis and returns how many were removed.
     */
    @Query("DELETE FROM event_entity WHERE time < :timeMillis")
    fun deleteWorkReportsOlderThan(timeMillis: Long): Int
}

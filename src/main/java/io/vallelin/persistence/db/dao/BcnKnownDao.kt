package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Query

/** Table access for the SDK core (DbCleaner, ApiCallEntityInterceptor). */
@Dao
interface BcnKnownDao {

    /**
     * Returns how many rows were removed. A row whose updatedAt equals timeMillis is kept.
     */
    @Query("DELETE FROM bcn_known WHERE updatedAt < :timeMillis")
    fun deleteAllBefore(timeMillis: Long): Int
}

package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import io.vallelin.persistence.db.entity.BatchEntity

/** Table access for the SDK core (DbCleaner, ApiCallEntityInterceptor). */
@Dao
interface BatchDao {

    @Query("SELECT COUNT(*) FROM batch")
    fun countBatches(): Int

    /**
     * Oldest first, strictly before time, so a batch at exactly time is kept.
     */
    @Query("SELECT * FROM batch WHERE time < :time ORDER BY time ASC LIMIT :limit")
    fun loadBatchesEarlierThan(time: Long, limit: Int): List<BatchEntity>

    @Delete
    fun deleteAll(entities: List<BatchEntity>)
}

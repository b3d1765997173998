package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import io.vallelin.persistence.db.entity.BCaptureEntity

/** Table access for the SDK core (DbCleaner, ApiCallEntityInterceptor). */
@Dao
interface BCaptureDao {

    @Query("SELECT COUNT(*) FROM b_capture")
    fun countBCaptures(): Int

    /**
     * This uses the same filter as loadBCapturesAtTime, so it tells how many rows that load can
     * still return.
     */
    @Query("SELECT COUNT(*) FROM b_capture WHERE locationTime = :time")
    fun countBCapturesAtTime(time: Long): Int

    @Query("SELECT * FROM b_capture WHERE locationTime = :time LIMIT :limit")
    fun loadBCapturesAtTime(time: Long, limit: Int): List<BCaptureEntity>

    /**
     * Rows are matched by id alone.
     */
    @Delete
    fun deleteAll(entities: List<BCaptureEntity>)
}

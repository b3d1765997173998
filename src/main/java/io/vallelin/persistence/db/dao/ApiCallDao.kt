package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.vallelin.persistence.db.entity.ApiCallEntity

/** Table access for the SDK core (DbCleaner, ApiCallEntityInterceptor). */
@Dao
interface ApiCallDao {

    /**
     * REPLACE makes an insert with an existing id overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ApiCallEntity)

    /**
     * There is no ORDER BY, so which rows LIMIT picks is unspecified.
     */
    @Query("SELECT * FROM api_call WHERE day_month_year = :dayMonthYear LIMIT :limit")
    fun loadApiCallsForDate(dayMonthYear: String, limit: Int): List<ApiCallEntity>

    @Query("SELECT COUNT(*) FROM api_call WHERE day_month_year = :dayMonthYear")
    fun countApiCallsForDate(dayMonthYear: String): Int

    @Delete
    fun deleteAll(entities: List<ApiCallEntity>)
}

package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface WorkReportDao {
    /**
     * The comparison is strict, so a report whose time equals timeMillis survives.
     */
    @Query("DELETE FROM work_report WHERE time < :timeMillis")
    fun deleteWorkReportsOlderThan(timeMillis: Long): Int
}

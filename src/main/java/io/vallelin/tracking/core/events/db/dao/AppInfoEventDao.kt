/*
 * Counts, looks up, flags and prunes rows of the Room appInfo table. loadEventsWithLimit, the
 * shared BaseDao entry point, ignores its limit and returns every unsent row.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract

@Dao
internal abstract class AppInfoEventDao : BaseDao<AppInfoEventEntity>() {

    @Query("DELETE FROM appInfo")
    abstract fun clearTable()

    /**
     * COUNT(id) skips rows whose id is NULL, whereas countTotalInTable counts every row.
     */
    @Query("SELECT COUNT(id) FROM appInfo")
    abstract fun count(): Int

    @Query("SELECT COUNT(*) FROM appInfo")
    abstract override fun countTotalInTable(): Int

    @Query("DELETE FROM appInfo WHERE createdAt < :createdAt")
    abstract override fun deleteRowsCreatedAtBefore(createdAt: Long): Int

    @Query("SELECT * FROM appInfo WHERE id == :id")
    abstract override fun getById(id: Long): AppInfoEventEntity?

    @Query("SELECT * FROM appInfo WHERE id IN(:ids)")
    abstract override fun getByIds(ids: List<Long>): List<AppInfoEventEntity>

    /**
     * Text comparison with <=, so the given day's rows go too.
     */
    @Query("DELETE FROM appInfo WHERE yearMonthDay <= :yearMonthDay")
    abstract override fun deleteEventsOlderThan(yearMonthDay: String): Int

    /**
     * There is no ORDER BY, so which rows come back is not fixed; by default only one row is
     * returned.
     */
    @Query("SELECT * FROM appInfo limit :limit")
    abstract fun loadAppInfoEventEntities(limit: Long = 1): List<AppInfoEventEntity>

    @Query("SELECT * FROM appInfo where sent == :sent")
    abstract fun loadUnsentAppInfoEvents(sent: Boolean = false): List<AppInfoEventEntity>

    /**
     * Room maps only the first result row to this single-object return, and null when the table is
     * empty.
     */
    @Query("SELECT * FROM appInfo")
    abstract fun loadAppInfoEventEntity(): AppInfoEventEntity?

    @Query("UPDATE appInfo SET sent = :sent WHERE id = :id")
    abstract fun updateSent(id: Long, sent: Boolean = true): Int

    /**
     * The limit is not passed on; all rows with sent false are returned.
     */
    override fun loadEventsWithLimit(limit: Long): List<IdContract> =
        loadUnsentAppInfoEvents()

}

/*
 * Reads, flags and prunes rows of the Room aggregation table; Room generates the abstract @Query
 * methods, and the open helpers wrap them with fixed arguments. Rows are read lowest id first,
 * marked sent in bulk, and deleted by sent flag, by yearMonthDay or by createdAt.
 * deleteAllEventsOlderThan can also clear the matching event table: it takes the DAO from each
 * AggregationName's eventName through provideDao, deletes there first, then deletes aggregation
 * rows. The aggregation delete is keyed only on yearMonthDay, not on the name.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import io.vallelin.tracking.core.events.db.entity.AggregationEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract
import io.vallelin.tracking.core.events.models.types.AggregationName

@Dao
internal abstract class AggregationDao : BaseDao<AggregationEntity>() {

    @Query("""
        DELETE
        FROM aggregation
    """)
    abstract fun deleteAll()

    @Query("""
        DELETE
        FROM aggregation
        where sent == :sent
    """)
    /**
     * Only deleteSent calls this, and it passes true.
     */
    abstract fun deleteBySentStatus(sent: Boolean)

    @Query("""
        SELECT *
        FROM aggregation
        WHERE sent == :sent
        ORDER by id ASC LIMIT :limit
    """)
    /**
     * Returns at most limit rows with the given flag, in ascending id order.
     */
    abstract fun loadEntitiesBySentStatus(limit: Long, sent: Boolean): List<AggregationEntity>

    @Query("SELECT * FROM aggregation WHERE id == :id")
    abstract override fun getById(id: Long): AggregationEntity?

    @Query("SELECT * FROM aggregation WHERE id IN (:ids)")
    abstract override fun getByIds(ids: List<Long>): List<AggregationEntity>

    @Query("""
        SELECT *
        FROM aggregation
        ORDER by id ASC
        LIMIT :limit
    """)
    abstract fun loadEvents(limit: Long): List<AggregationEntity>

    @Query("""
        SELECT COUNT(*)
        FROM aggregation
    """)
    abstract fun countEvents(): Int

    @Query("""
        SELECT COUNT(*)
        FROM aggregation
    """)
    /**
     * Runs the same query as countEvents and serves the BaseDao contract.
     */
    abstract override fun countTotalInTable(): Int

    @Query("""
        DELETE
        FROM aggregation
        WHERE yearMonthDay <= :yearMonthDay
    """)
    /**
     * Compares yearMonthDay as text with <=, so rows of the given day are removed as well; the
     * return value is the deleted row count.
     */
    abstract override fun deleteEventsOlderThan(yearMonthDay: String): Int

    @Query("""
        DELETE
        FROM aggregation
        WHERE createdAt < :createdAt
    """)
    /**
     * Strict less-than, so a row created exactly at createdAt is kept.
     */
    abstract override fun deleteRowsCreatedAtBefore(createdAt: Long): Int

    @Query("""
        UPDATE aggregation
        SET sent = :sent
        WHERE id IN (:ids)
    """)
    /**
     * The vararg ids are bound as the IN list; sent has to be passed by name because it follows
     * the vararg.
     */
    abstract fun updateSentStatus(vararg ids: Long, sent: Boolean)

    open fun loadUnsentEntities(
        limit: Long
    ): List<AggregationEntity> = loadEntitiesBySentStatus(limit, false)

    open fun updateAsSent(
        vararg ids: Long
    ) = updateSentStatus(*ids, sent = true)

    open fun deleteSent() = deleteBySentStatus(true)

    open fun deleteAllEventsOlderThan(
        eventDaoContract: EventDaosContract,
        yearMonthDay: String,
        deleteInEventDao: Boolean = true
    ) {
        // Visits every AggregationName, so each name's event table is pruned when deleteInEventDao
        // is true.
        for (aggName in AggregationName.values()) {
            deleteAllEventsOlderThan(
                eventDaoContract,
                aggregationName = aggName,
                yearMonthDay,
                deleteInEventDao
            )
        }
    }

    override fun loadEventsWithLimit(limit: Long): List<IdContract> =
        loadEvents(limit)


    open fun deleteAllEventsOlderThan(
        eventDaoContract: EventDaosContract,
        aggregationName: AggregationName,
        yearMonthDay: String,
        deleteInEventDao: Boolean = true
    ) {
        // With deleteInEventDao false, only the aggregation table is touched.
        if (deleteInEventDao) {
            aggregationName.eventName.provideDao(eventDaoContract)
                .deleteEventsOlderThan(yearMonthDay)
        }

        // Deletes every aggregation row up to that day, whatever aggregationName was passed.
        deleteEventsOlderThan(yearMonthDay)
    }

}

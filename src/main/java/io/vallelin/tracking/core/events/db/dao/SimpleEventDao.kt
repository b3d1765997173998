/*
 * Stores and queries named events in the Room simpleEvent table; rows carry createdAt,
 * yearMonthDay, durationMillis and an ids column used for grouping. Plain queries load, count,
 * update and delete rows by id, name, time window or day. Grouped queries return per-day counts
 * and duration statistics. aggregateGroupedByYearMonthDayWithIds runs inside one Room transaction:
 * it takes per-day groups from aggregateIdsGroupedByYearMonthDay, aggregates each group's ids and
 * stamps the results with them. updateDurationWithIdAndCreatedAt reads a row and writes back the
 * time elapsed since its createdAt.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract

@Dao
internal abstract class SimpleEventDao : BaseDao<SimpleEventEntity>() {

    @Query("""
        SELECT *
        FROM simpleEvent
        WHERE createdAt < :createdAt
        LIMIT :limit    
    """)
    /**
     * Strict less-than on createdAt; there is no ORDER BY, so which rows fill the limit is not
     * fixed.
     */
    abstract fun loadEventsOlderThan(
        createdAt: Long,
        limit: Long
    ): List<SimpleEventEntity>

    @Query("""
        SELECT *
        FROM simpleEvent
        ORdER by id ASC
        LIMIT :limit
    """)
    abstract fun loadEvents(limit: Long): List<SimpleEventEntity>

    @Query("""
        SELECT *
        FROM simpleEvent
        WHERE id IN (:ids)
    """)
    /**
     * Overload of loadEvents that selects by id list instead of by count.
     */
    abstract fun loadEvents(ids: List<Long>): List<SimpleEventEntity>

    @Query("""
        SELECT COUNT(*)
        FROM simpleEvent
        WHERE createdAt < :createdAt
    """)
    abstract fun countEventsOlderThan(createdAt: Long): Int

    @Query("""
        DELETE
        FROM simpleEvent
        WHERE createdAt < :createdAt
    """)
    /**
     * Takes epoch millis and deletes with strict less-than. The String overload
     * deleteEventsOlderThan below matches on yearMonthDay instead.
     */
    abstract fun deleteEventsOlderThan(createdAt: Long): Int

    @Query("""
        SELECT *
        FROM simpleEvent
        WHERE name = :tag
        ORDER by id DESC LIMIT 1
    """)
    /**
     * Returns the latest row for that name by id, or null if the name has no rows.
     */
    abstract fun loadMostRecentEvent(tag: String): SimpleEventEntity?

    @Query("""
        SELECT COUNT(*)
        FROM simpleEvent
    """)
    abstract fun countEvents(): Int

    @Query("""
        DELETE
        FROM simpleEvent
        WHERE id IN(:ids)
    """)
    abstract fun deleteEvents(ids: List<Long>)

    @Query("DELETE FROM simpleEvent")
    abstract fun clearTable()

    @Query("SELECT * FROM simpleEvent WHERE id == :id")
    abstract override fun getById(id: Long): SimpleEventEntity?

    @Query("SELECT * FROM simpleEvent WHERE id IN(:ids)")
    abstract override fun getByIds(ids: List<Long>): List<SimpleEventEntity>

    @Query("""
        SELECT * FROM simpleEvent where name = :eventName limit :limit
       """)
    /**
     * There is no ORDER BY, so which rows fill the limit is not fixed.
     */
    abstract fun loadEventsForTag(
            eventName: String,
            limit: Long
    ): List<SimpleEventEntity>

    @Query("""
        SELECT * FROM simpleEvent where name IN (:eventNames) limit :limit
    """)
    abstract fun loadEventNames(
            eventNames: List<String>,
            limit: Long
    ): List<SimpleEventEntity>

    @Query("""
        SELECT * FROM simpleEvent where name = :eventName AND (createdAt BETWEEN :startTime and :endTime) limit :limit
       """)
    /**
     * createdAt bounds are inclusive at both ends.
     */
    abstract fun loadEventsBetweenTimes(
            eventName: String,
            limit: Long,
            startTime: Long,
            endTime: Long
    ): List<SimpleEventEntity>

    @Query("""
        UPDATE simpleEvent
        SET durationMillis = :durationMillis
        WHERE id == :id
    """)
    /**
     * Returns the number of rows updated, which is 0 when the id is absent.
     */
    abstract fun updateDurationWithId(
            id: Long,
            durationMillis: Long
    ): Int

    @Query("""
        SELECT COUNT(*) FROM simpleEvent where name = :eventName
       """)
    abstract fun countEventsForTag(
            eventName: String
    ): Int

    @Query("""
        SELECT COUNT(*) FROM simpleEvent where name = :eventName AND (createdAt BETWEEN :startTime and :endTime)
    """)
    abstract fun countEventsBetweenTimesForTag(
            eventName: String,
            startTime: Long,
            endTime: Long
    ): Int

    @Query("""
        SELECT ids::text, name, yearMonthDay, COUNT(*) as total
        FROM simpleEvent where name = :eventName group BY yearMonthDay
       """)
    /**
     * Returns one row per day for that name, carrying its count.
     */
    abstract fun aggregateEventsForNameGroupedByYearMonthDay(
            eventName: String
    ): List<AggregatedEntityEvent>

    @Query("""
        SELECT ids::text, name, total::bigint, yearMonthDay, ceil(avg)::bigint, ceil(min)::bigint, ceil(max)::bigint
        FROM
        (
            SELECT ids::text, name, yearMonthDay,
                AVG(((durationMillis / 1000) % 3600) / 60),
                MIN(((durationMillis / 1000) % 3600) / 60),
                MAX(((durationMillis / 1000) % 3600) / 60),
                COUNT(*) as total
            FROM simpleEvent
            WHERE name = :eventName group BY yearMonthDay, ids
        ) AS sub
    """)
    /**
     * Groups rows by day and ids. Each duration becomes minutes within the hour,
     * ((ms/1000)%3600)/60. Example: 5,400,000 ms is 5400 s, which gives 1800 after %3600 and 30
     * after /60.
     */
    abstract fun aggregateIdsGroupedByYearMonthDay(
            eventName: String
    ): List<IdAggregationEntity>

    @Query("""
        SELECT ids::text, name, yearMonthDay, total::bigint, ceil(avg)::bigint, ceil(min)::bigint, ceil(max)::bigint
        FROM
            (
                SELECT ids::text, name, yearMonthDay,
                    AVG(durationMillis / 60),
                    MIN(durationMillis / 60),
                    MAX(durationMillis / 60),
                    COUNT(*) AS total
                FROM simpleEvent
                WHERE id IN (:ids) group BY yearMonthDay, ids
            ) AS sub
    """)
    /**
     * Divides durationMillis by 60, not by 60,000. Example: 120,000 becomes 2000.
     */
    abstract fun aggregateEventsGroupedByYearMonthDay(
            ids: List<Long>
    ): List<AggregatedEntityEvent>

    @Query("""
        SELECT ids::text, name, yearMonthDay,
            total::bigint, avg::bigint, min::bigint, max::bigint
        FROM
            (
                SELECT ids::text, name, yearMonthDay, total::bigint, ceil(avg)::bigint,
                (CASE
                    WHEN COUNT(*) == SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) THEN -1
                    WHEN SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) > 0 THEN ceil(min) ELSE -1 END
                ) AS min,
                (CASE 
                    WHEN COUNT(*) == SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) THEN -1
                    WHEN SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) > 0 THEN ceil(max) ELSE -1 END) AS max
                    
                FROM
                  (SELECT ids::text, name, yearMonthDay,
                           AVG(durationMillis / 60),
                           MIN(durationMillis / 60),
                           MAX(durationMillis / 60),
                           COUNT(*) AS total, durationMillis
                    FROM simpleEvent
                    WHERE name = :eventName AND yearMonthDay = :yearMonthDay
                       group BY yearMonthDay, ids, durationmillis) AS sub
                        group BY yearMonthDay, ids, min, max) AS sub
    """)
    /**
     * The durationmillis value 10000 decides min and max. When every row in a group has that
     * value, both are -1. When at least one row has it, they are the ceiling of the inner MIN and
     * MAX. Otherwise they are -1.
     */
    abstract fun aggregateEventsForNameInDayGroupedByYearMonthDay(
            eventName: String,
            yearMonthDay: String
    ): List<AggregatedEntityEvent>

    @Query("""
        SELECT ids::text, name, yearMonthDay, total::bigint, avg::bigint, min::bigint, max::bigint
		FROM
            (
				SELECT ids::text, name, yearMonthDay, total::bigint, 
                (CASE 
                    WHEN COUNT(*) == SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) THEN -1
                    ELSE ceil(avg)::bigint END
                ) as avg,
                (CASE 
                    WHEN COUNT(*) == SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) THEN -1
                    WHEN SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) > 0 THEN ceil(min) ELSE -1 END
                ) AS min,
                (CASE 
                    WHEN COUNT(*) == SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) THEN -1
                    WHEN SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) > 0 THEN ceil(max) ELSE -1 END) 
                AS max
				FROM
					(SELECT ids::text, name, yearMonthDay,
                      AVG(durationMillis / 60),
                      MIN(durationMillis / 60),
                      MAX(durationMillis / 60),
                      COUNT(*) AS total, durationMillis
					FROM simpleEvent
					WHERE yearMonthDay = :yearMonthDay
               group BY yearMonthDay, ids, durationmillis) AS sub
                    group BY yearMonthDay, ids) AS sub WHERE avg IS NOT NULL AND min > 0 AND max > 0
            """)
    /**
     * Same grouping for one day across all names; avg also becomes -1 when every row is 10000.
     * Groups are kept only when avg is non-null and min and max are both positive.
     */
    abstract fun durationMillisForDay(
            yearMonthDay: String
    ): Long?

    @Query("""
        SELECT ids::text, name, total::bigint, yearMonthDay, ceil(avg)::bigint, ceil(min)::bigint, ceil(max)::bigint
        FROM
            (
                SELECT ids::text, name, yearMonthDay, total::bigint,
                (CASE
                    WHEN COUNT(*) = SUM(CASE WHEN durationmillis =  10000 THEN 1 ELSE 0 END) THEN -1
                    ELSE ceil(avg)::bigint END
                ) as avg,
                ((CASE
                    WHEN COUNT(*) = SUM(CASE WHEN durationmillis =  10000 THEN 1 ELSE 0 END) THEN -1
                    WHEN SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) > 0 THEN ceil(min) ELSE -1 END
                )) as min,
                (CASE
                    WHEN COUNT(*) = SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) THEN -1
                    WHEN SUM(CASE WHEN durationmillis = 10000 THEN 1 ELSE 0 END) > 0 THEN ceil(max) ELSE -1 END) AS max
                FROM
                    (SELECT ids::text, name, yearMonthDay,
                        AVG(durationMillis / 60),
                        MIN(durationMillis / 60),
                        MAX(durationMillis / 60),
                        COUNT(*) AS total, durationMillis
                    FROM simpleEvent
                    WHERE name = :eventName AND yearMonthDay = :yearMonthDay
                    group BY yearMonthDay, ids, durationMillis
                ) AS sub group BY yearMonthDay, ids, min, max) AS sub
    """)
    /**
     * Same -1 rules as durationMillisForDay, restricted to one name and one day, and returned as a
     * single entity.
     */
    abstract fun aggregateIdsInDayGroupedByYearMonthDay(
            eventName: String,
            yearMonthDay: String
    ): IdAggregationEntity

    @Query("""
        DELETE
        FROM simpleEvent
        WHERE yearMonthDay <= :yearMonthDay
    """)
    /**
     * Text comparison with <=, so rows of the given day are deleted too.
     */
    abstract override fun deleteEventsOlderThan(yearMonthDay: String): Int

    @Query("""
        DELETE
        FROM simpleEvent
        WHERE createdAt < :createdAt
    """)
    /**
     * Strict less-than, so a row created exactly at createdAt survives.
     */
    abstract override fun deleteRowsCreatedAtBefore(createdAt: Long): Int

    @Query("""
        SELECT COUNT(*)
        FROM simpleEvent
    """)
    abstract override fun countTotalInTable(): Int

    @Query("""
        SELECT 
            COUNT(id)
        FROM simpleEvent
        WHERE name = :eventName AND yearMonthDay = :yearMonthDay
    """)
    /**
     * The count covers the rows with that name on that day.
     */
    abstract fun countEventsForTagAndDay(
            eventName: String,
            yearMonthDay: String
    ): Int

    @Query("""
        SELECT 
            SUM(durationMillis)
        FROM simpleEvent
        WHERE name = :eventName AND yearMonthDay = :yearMonthDay
        group BY yearMonthDay
    """)
    /**
     * Sums the durations of that name on that day; null when there is no such row.
     */
    abstract fun durationMillisForTagAndDay(eventName: String, yearMonthDay: String): Long?

    @Transaction
    open fun aggregateGroupedByYearMonthDayWithIds(eventName: String): List<AggregatedEntityEvent> {
        // The @Transaction annotation makes this read and every per-group read below see one
        // consistent database state.
        val aggregationsByYearMonthDay = aggregateIdsGroupedByYearMonthDay(eventName)
        val aggregatedEvents = mutableListOf<AggregatedEntityEvent>()
        for (aggByYearMonthDay in aggregationsByYearMonthDay) {
            // Runs one query per day group.
            val events = aggregateEventsGroupedByYearMonthDay(ids = aggByYearMonthDay.ids)
            // Overwrites each result's ids with the group's ids, so every result carries the ids
            // it was built from.
            events.forEach { it.ids = aggByYearMonthDay.ids }

            aggregatedEvents.addAll(events)
        }
        return aggregatedEvents
    }

    open fun updateDurationWithIdAndCreatedAt(
        eventId: Long,
        currentTimeMs: Long = System.currentTimeMillis()
    ) {
        // An unknown eventId does nothing.
        getById(eventId)?.let { fetchedEvent ->
            val durationMs = currentTimeMs - fetchedEvent.createdAt
            // Duration is currentTimeMs minus createdAt. Example: createdAt 1000 and current 61000
            // store 60000. A currentTimeMs earlier than createdAt stores a negative value.
            updateDurationWithId(
                fetchedEvent.id,
                durationMs
            )
        }
    }

    /**
     * Returns the oldest rows by id first.
     */
    override fun loadEventsWithLimit(limit: Long): List<IdContract> = loadEvents(limit)
}

/*
 * Reads the Room locEvent table of recorded locations and derives motion statistics from it. Raw
 * rows are loaded by id range or locTime window. SQL window functions give distances between
 * consecutive rows, and grouped queries give per-day time ranges and counts.
 * getLocationEventCounts feeds each range from getLocationEventRanges into countTotals, one query
 * per range. getLocationEventsAtHz picks ranges with getLocationEventsRangesAtFrequency and loads
 * each of them. The acceleration and interval helpers compute in Kotlin over rows from
 * loadLocTimeBetween.
 */
package io.vallelin.tracking.core.events.db.dao

import androidx.room.Dao
import androidx.room.Query
import io.vallelin.tracking.core.events.db.entity.LocationEventEntity
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedTotal
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventCounts
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventEntitiesRange
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventRange
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventRateOfChangeEntity
import io.vallelin.tracking.core.events.models.contracts.IdContract
import io.vallelin.tracking.core.events.models.types.AggregationName
import io.vallelin.utils.core.logging.javaLog

@Dao
abstract class LocationEventDao : BaseDao<LocationEventEntity>() {

    @Query("""
        SELECT *
        FROM locEvent
        ORDER by id ASC
        LIMIT :limit
    """)
    /**
     * Returns at most limit rows, oldest id first.
     */
    abstract fun load(limit: Long): List<LocationEventEntity>

    @Query("SELECT * FROM locEvent WHERE id == :id")
    abstract override fun getById(id: Long): LocationEventEntity?

    @Query("SELECT * FROM locEvent WHERE id IN(:ids)")
    abstract override fun getByIds(ids: List<Long>): List<LocationEventEntity>

    @Query("""
        SELECT *
        FROM locEvent
        WHERE id BETWEEN :startId and :endId
    """)
    /**
     * BETWEEN includes both startId and endId.
     */
    abstract fun loadEventsForIdRange(startId: Long, endId: Long): List<LocationEventEntity>

    @Query("""
        SELECT *
        FROM locEvent
        ORDER BY id DESC
        LIMIT 1
    """)
    /**
     * Highest id wins; null on an empty table.
     */
    abstract fun loadMostRecentInsert(): LocationEventEntity?

    @Query("""
        SELECT id, firstPassiveLocRequestSinceStartOnly, COUNT(*) as total, min(createdAt) as first, max(createdAt) as last
        FROM locEvent
        GROUP BY yearMonthDay, firstPassiveLocRequestSinceStartOnly
    """)
    /**
     * Returns one row per pair of yearMonthDay and firstPassiveLocRequestSinceStartOnly; first and
     * last are that group's min and max createdAt, and id comes from one row of the group.
     */
    abstract fun getLocationEventRanges(): List<LocationEventRange>

    @Query("""
        SELECT id, sqrt(pow(latitude - lag(latitude,1) over (ORDER by id), 2) + pow(longitude - lag(longitude,1) over (ORDER by id), 2)) as roc
        FROM locEvent
        WHERE createdAt BETWEEN :startTime and :endTime
    """)
    /**
     * roc is the straight-line distance in degrees between a row's latitude/longitude and those of
     * the previous row by id. Example: (0,0) followed by (3,4) gives 5. Window functions run after
     * WHERE, so the first row inside the createdAt window has no predecessor and gets a NULL roc.
     */
    abstract fun getLocationsRateOfChangeList(startTime: Long, endTime: Long): List<LocationEventRateOfChangeEntity>


    @Query("""
        SELECT *
        FROM locEvent
        WHERE (id - :startId) % :hzCalculation == 0
        AND id BETWEEN :startId and :endId
    """)
    /**
     * Keeps ids at startId, startId+hz, startId+2·hz and so on, within the range. Example: hz 2
     * over ids 10 to 15 keeps 10, 12 and 14. In SQLite a zero hzCalculation makes the modulo NULL,
     * so no row matches.
     */
    abstract fun getLocationEventsRangesAtFrequency(hzCalculation: Int, startId: Long, endId: Long): List<LocationEventEntitiesRange>

    @Query("""
        SELECT id, firstPassiveLocRequestSinceStartOnly, COUNT(*) AS total, min(createdAt) as first, max(createdAt) as last
        FROM locEvent
        WHERE createdAt BETWEEN :startId and :endId
        AND firstPassiveLocRequestSinceStartOnly == :sentStartupUpdate
    """)
    /**
     * startId and endId are compared with createdAt, inclusive at both ends, and only rows with
     * the given flag are counted. The query always yields one aggregate row, with total 0 when
     * nothing matches.
     */
    abstract fun countTotals(startId: Long, endId: Long, sentStartupUpdate: Boolean): AggregatedTotal?

    @Query("""
        SELECT id, firstPassiveLocRequestSinceStartOnly, COUNT(*) AS total,
            min(createdAt) AS first, max(createdAt) AS last
        FROM locEvent
    """)
    /**
     * Aggregates the whole table into a single row.
     */
    abstract fun getIncomingLocationFrequency(): LocationEventCounts


    @Query("""
        SELECT AVG(lag) AS accel
        FROM (SELECT id,
            ((speed - lag(speed,1) over (ORDER BY id desc)) / (((locTime - lag(locTime,1) over (ORDER by id desc))) / 1000)) as lag
            FROM locEvent
            WHERE id BETWEEN :startId and :endId
        ) AS sub
    """)
    /**
     * Ordered by id descending, each lag term is the speed difference to the next higher id
     * divided by the locTime gap in seconds. The outer AVG returns them as one value in a list.
     */
    abstract fun getAccelerationsSql(startId: Long, endId: Long): List<Double>

    @Query("""SELECT COUNT(*) FROM locEvent""")
    abstract fun count(): Int

    @Query("""SELECT COUNT(*) FROM locEvent""")
    abstract override fun countTotalInTable(): Int

    @Query("""
        SELECT * FROM locEvent WHERE locTime BETWEEN :startId and :endId LIMIT :limit
    """)
    /**
     * Both locTime bounds are inclusive, and at most limit rows come back. There is no ORDER BY,
     * so row order is not fixed.
     */
    abstract fun loadLocTimeBetween(startId: Long, endId: Long, limit: Int): List<LocationEventEntity>

    @Query("""DELETE FROM locEvent""")
    abstract fun deleteAll()

    @Query("""
        SELECT AVG(speed)
        FROM locEvent
        WHERE locTime < (strftime('%s000', 'now') - :endTime)
        AND locTime > (strftime('%s000', 'now') - :startTime)
        LIMIT 100
    """)
    /**
     * strftime('%s000','now') is the current epoch seconds with three zeros appended, which is
     * milliseconds. startTime and endTime are offsets back from now, so rows between now−startTime
     * and now−endTime are averaged. Example: 60000 and 0 cover the last minute. Returns null when
     * no row falls in the window.
     */
    abstract fun getAverageSpeedLocTimeBetween(startTime: Long, endTime: Long): Float?

    @Query("DELETE FROM locEvent WHERE yearMonthDay <= :yearMonthDay")
    abstract override fun deleteEventsOlderThan(yearMonthDay: String): Int

    @Query("DELETE FROM locEvent WHERE createdAt < :createdAt")
    abstract override fun deleteRowsCreatedAtBefore(createdAt: Long): Int

    open fun getAccelerationsManually(startId: Long, endId: Long): List<Double> {
        // startId and endId are used as a locTime window here, capped at 100 rows.
        return loadLocTimeBetween(startId, endId, 100)
            .sortedByDescending { it.locTime }
            .filter { it.speed != -1F }
            .run {
                // Pairs each event with its successor in newest-first order, after rows with speed
                // -1 have been dropped.
                mapIndexedNotNull { i, event ->
                    runCatching {
                        // The last element has no successor; its null is dropped by
                        // mapIndexedNotNull.
                        val accel = if (i >= this.lastIndex) {
                            null
                        } else {
                            val nextLocation = this[i + 1]

                            val vf = nextLocation.speed
                            val v0 = event.speed

                            val t0 = event.locTime
                            val tf = nextLocation.locTime

                            // Because the list runs newest first, dt is negative. Example: event
                            // speed 10 at 5000 ms and next speed 6 at 3000 ms give dt −2000 ms,
                            // dtSec −2, dv −4 and accel 2.
                            val dt = (tf - t0).toDouble()
                            val dtSec = dt / 1000

                            val dv = (vf - v0).toDouble()
                            // Floating-point division does not throw; equal locTimes give an
                            // infinite or NaN value, and that value stays in the list.
                            val accel = dv / dtSec

                            accel
                        }

                        // Any exception is logged and its element dropped.
                        accel
                    }.onFailure { javaLog.d(it.toString()) }.getOrNull()
                }
            }
    }

    open fun getAvgMillisBetweenLocationUpdates(startId: Long, endId: Long): Double? {
        // Up to 10,000 rows, kept in query order; no sort is applied before the differences are
        // taken.
        val list = loadLocTimeBetween(startId, endId, 10_000)

        val durations = mutableListOf<Long>()

        for (i in list.indices) {
            // the last element has no successor; the failed lookup is skipped
            runCatching {
                // The difference is positive only when the rows run newest first.
                val duration = list[i].locTime - list[i + 1].locTime
                durations.add(duration)
            }
        }

        // Fewer than two rows produce no duration, hence null.
        return if (durations.isNotEmpty()) durations.average() else null
    }

    open fun getLocationEventCounts(): List<LocationEventCounts> {
        // Runs one countTotals query per range; total becomes -1 when countTotals returns null.
        // Each result is stamped with the current time and an empty string.
        return getLocationEventRanges()
            .map { range ->
                val hzCounts = countTotals(range.first, range.last, range.firstPassiveLocRequest)?.total ?: -1

                LocationEventCounts(
                    range.firstPassiveLocRequest,
                    System.currentTimeMillis(),
                    "",
                    startTime = range.first,
                    endTime = range.last,
                    total = hzCounts,
                    eventName = AggregationName.LOCATION_PASSIVE_UPDATE_COUNTS.name
                )
            }
    }

    open fun getLocationEventsAtHz(
        startId: Long,
        endId: Long,
        hz: Int = 2
    ): List<LocationEventEntity> {

        val eventRangesAtFrequency = getLocationEventsRangesAtFrequency(hz, startId, endId)

        // The set is ordered and compared by id, so rows from overlapping ranges are kept only
        // once and come out in ascending id order.
        return sortedSetOf<LocationEventEntity>(compareBy { it.id }).run {
            for (eventsRange in eventRangesAtFrequency) {
                val events = loadEventsForIdRange(eventsRange.start, eventsRange.end)
                addAll(events)
            }
            toList()
        }

    }

    /**
     * Returns the oldest rows by id first.
     */
    override fun loadEventsWithLimit(limit: Long): List<IdContract> = load(limit)
}

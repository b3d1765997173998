/*
 * Declares the table-specific queries a concrete DAO must supply for EventSegmentEntity rows:
 * counts, age-based deletes, id lookups, latest-row and limited loads, and aggregations grouped by
 * day. Every method here is abstract.
 */
package io.vallelin.tracking.core.events.db.dao;

import io.vallelin.tracking.core.events.db.entity.EventSegmentEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent;
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity;

import java.util.List;

/**
 *Provides implementation for accessing and retrieving
 *{@link EventSegmentEntity} from the db.
 */
public abstract class EventSegmentDao extends BaseDao<EventSegmentEntity> {

    @Override
    public abstract int countTotalInTable();

    @Override
    public abstract int deleteRowsCreatedAtBefore(long limitDateInMillis);

    @Override
    public abstract int deleteEventsOlderThan(String limitDateInYearMonthDay);

    /**
     * Together with getByIds this covers the DaoContract lookups. loadEventsWithLimit and the
     * DaoContract insert and delete methods are still left to a concrete subclass.
     */
    public abstract EventSegmentEntity getById(long id);

    public abstract List<EventSegmentEntity> getByIds(List<Long> ids);

    public abstract List<EventSegmentEntity> loadEventSegments(long limit);

    public abstract int count();

    public abstract EventSegmentEntity loadLatestEventSegment();

    public abstract List<IdAggregationEntity> aggregateIdsGroupedByYearMonthDay(String yearMonthDay);

    /**
     * Returns a single aggregation for one day and name, unlike the list-returning day aggregation
     * above it.
     */
    public abstract IdAggregationEntity aggregateIdsInDayGroupedByYearMonthDay(String yearMonthDay, String name);

    public abstract List<AggregatedEntityEvent> aggregateEventSegmentsGroupedByYearMonthDay(List<String> yearMonthDays);


}

/*
 * Declares the data-access operations for power events on top of the shared BaseDao contract:
 * loading by limit, id or creation-time range, counting, deleting, and battery statistics over a
 * time window. Almost every method is abstract; the two concrete ones build on the abstract
 * queries. aggregateGroupedByYearMonthDayWithIds calls aggregateIdsGroupedByYearMonthDay once and
 * then aggregateEventsGroupedByYearMonthDay once per returned group, while loadEventsWithLimit
 * exposes load under the id-based type the base class expects.
 */
package io.vallelin.tracking.core.events.db.dao;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.db.entity.PowerEventEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent;
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.PowerEventRateOfChangeEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

public abstract class PowerEventDao extends BaseDao<PowerEventEntity> {

    public abstract List<PowerEventEntity> load(long limit);


    @Override
    public abstract List<PowerEventEntity> getByIds(List<Long> ids);

    public abstract PowerEventEntity getById(long id);


    public abstract PowerEventEntity loadMostRecentInsert();


    public abstract List<PowerEventEntity> loadCreatedAtBetween(long createdAtStart, long createdAtEnd, long limit);

    public abstract int count();


    /**
     * Builds daily aggregates in two rounds of queries: one call returns id groups for the event
     * name, then one call per group aggregates just those ids. Each result from a group is stamped
     * with that group's ids before being appended, so the output keeps group order. For example,
     * groups [1, 2] and [5] cause two calls, and their results carry ids [1, 2] and [5]; no groups
     * gives an empty list and no second query.
     */
    public List<AggregatedEntityEvent> aggregateGroupedByYearMonthDayWithIds(String eventName) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        List<IdAggregationEntity> idAggregationEntityList = aggregateIdsGroupedByYearMonthDay(eventName);
        List<AggregatedEntityEvent> total = new ArrayList<>();
        for (IdAggregationEntity idAggregationEntity : idAggregationEntityList) {
            List<AggregatedEntityEvent> aggregatedEntityEventList = aggregateEventsGroupedByYearMonthDay(idAggregationEntity.getIds());
            for (AggregatedEntityEvent aggregatedEntityEvent : aggregatedEntityEventList) {
                aggregatedEntityEvent.setIds(idAggregationEntity.getIds());
            }
            total.addAll(aggregatedEntityEventList);
        }
        return total;
    }

    public abstract List<IdAggregationEntity> aggregateIdsGroupedByYearMonthDay(String eventName);

    public abstract List<AggregatedEntityEvent> aggregateEventsGroupedByYearMonthDay(List<Long> ids);

    @Override
    public List<IdContract> loadEventsWithLimit(long limit) {
        // Reinterprets the same list as List<IdContract> through a raw cast without copying it;
        // element types are not checked at this point.
        return (List<IdContract>) (List) load(limit);
    }

    @Override
    public abstract int countTotalInTable();

    public abstract void deleteAll();

    @Override
    public abstract int deleteEventsOlderThan(String eventName);

    @Override
    public abstract int deleteRowsCreatedAtBefore(long createdAt);

    public abstract Float getAverageBatteryPercentage(long startTime, long endTime);

    public abstract List<Integer> getAllBatteryPercentages(long startTime, long endTime);

    public abstract Double queryDrainOverTime(long epochMilli);

    public abstract List<PowerEventRateOfChangeEntity> queryRateOfChange(long epochMilli);

}

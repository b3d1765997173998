/*
 * Declares the data-access operations for signal events on top of BaseDao: loading by limit, id or
 * creation-time range, counting, deleting and fetching the latest insert. Only loadEventsWithLimit
 * has a body.
 */
package io.vallelin.tracking.core.events.db.dao;

import io.vallelin.tracking.core.events.db.entity.SignalEventEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.List;

public abstract class SignalEventDao extends BaseDao<SignalEventEntity> {


    public abstract List<SignalEventEntity> load(long limit);


    @Override
    public abstract List<SignalEventEntity> getByIds(List<Long> ids);

    public abstract SignalEventEntity getById(long id);


    public abstract List<SignalEventEntity> loadCreatedAtBetween(long createdAtStart, long createdAtEnd, long limit);


    @Override
    public List<IdContract> loadEventsWithLimit(long limit) {
        // Passes the list from load through a raw cast, so the caller gets that same list typed as
        // List<IdContract>, with no per-element check.
        return (List<IdContract>) (List) load(limit);
    }

    @Override
    public abstract int countTotalInTable();

    public abstract void deleteAll();

    @Override
    public abstract int deleteEventsOlderThan(String eventName);

    @Override
    public abstract int deleteRowsCreatedAtBefore(long createdAt);

    public abstract int count();
    public abstract SignalEventEntity loadMostRecentInsert();

}

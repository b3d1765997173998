/*
 * Declares the queries for JobInfoEntity rows that a concrete DAO must supply: counts, age-based
 * deletes, id lookups, limited loads, clearing the table and fetching the latest row. It
 * implements only loadEventsWithLimit itself, by reusing loadWithLimit.
 */
package io.vallelin.tracking.core.events.db.dao;

import io.vallelin.tracking.core.events.db.entity.JobInfoEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.List;

/**
 *Provides implementation for accessing and retrieving
 *{@link JobInfoEntity} from the db.
 */
public abstract class JobInfoDao extends BaseDao<JobInfoEntity> {

    @Override
    public abstract int countTotalInTable();

    @Override
    public abstract int deleteRowsCreatedAtBefore(long limitDateInMillis);

    @Override
    public abstract int deleteEventsOlderThan(String limitDateInYearMonthDay);

    @Override
    public abstract JobInfoEntity getById(long id);

    @Override
    public abstract List<JobInfoEntity> getByIds(List<Long> ids);

    public abstract List<JobInfoEntity> loadWithLimit(long limit);

    public abstract List<JobInfoEntity> loadOlderThanWithLimit(String yearMonthDay, long limit);

    public abstract int count();

    public abstract void clearTable();

    public abstract JobInfoEntity loadMostRecentEntity();

    /**
     * Returns the loadWithLimit list as List<IdContract> through a raw List cast. Generics are
     * invariant, so a direct cast would not compile; the same list object is returned without
     * copying or checking its elements.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<IdContract> loadEventsWithLimit(long limit) {
        return (List<IdContract>) (List) loadWithLimit(limit);
    }

}

package io.vallelin.tracking.core.events.db.dao;

/**
 *<b>Base DAO</b> for all Room @Dao annotated
 *classes associated with each event entity.
 *
 *Defines base contract for delete, insert and load functionality
 *and table maintenance.
 */
public abstract class BaseDao<ENTITY> implements DaoContract<ENTITY> {

    /**
     * Base class for every event DAO. It adds counting and age-based deletes, which table
     * maintenance needs for all event tables.
     */
    public abstract int countTotalInTable();

    /**
     * Returns the number of rows removed.
     */
    public abstract int deleteRowsCreatedAtBefore(long createdAt);

    public abstract int deleteEventsOlderThan(String yearMonthDay);

}

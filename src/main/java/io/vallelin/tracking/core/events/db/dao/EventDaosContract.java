package io.vallelin.tracking.core.events.db.dao;

import java.util.List;

/**
 *contract for providing Dao access to the events database
 */
public interface EventDaosContract {

    /* Provided Base Dao's */
    LocationEventDao locationEventDao();
    /**
     * These DAOs are all BaseDao types and are expected to be part of allDaos for bulk
     * maintenance.
     */
    SignalEventDao signalEventDao();
    PowerEventDao powerEventDao();
    SimpleEventDao simpleEventDao();
    AppInfoEventDao appInfoEventDao();
    JobInfoDao jobInfoDao();

    /* Provided Dao Extensions */
    AggregationDao aggregationDao();

    /* All event Daos */
    List<BaseDao<? extends Object>> allDaos();

    /**
     *Delete all rows from all event tables older than the given number of days.
     *
     * @param daysAgo the day count to begin deleting from
     */
    void deleteAllRowsFromAllTablesOlderThanDaysAgo(long daysAgo);

    /**
     *Delete all rows from all event tables older than yearMonthDay.
     *
     * @param yearMonthDay the day to delete rows before
     */
    void deleteAllRowsFromAllTablesOlderThanYearMonthDay(String yearMonthDay);

    /**
     *Delete all rows from all event tables created at time
     *less than limitDateInMillis.
     *
     * @param limitDateInMillis the time limit in millis to delete rows before.
     */
    void deleteAllRowsFromAllTablesWithCreatedAtBefore(long limitDateInMillis);
}

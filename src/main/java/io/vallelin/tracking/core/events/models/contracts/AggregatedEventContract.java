package io.vallelin.tracking.core.events.models.contracts;

public interface AggregatedEventContract extends IdAggregationContract,
        UniqueIdContract {

    String getEventName();

    /**
     * Uses long, while TotalContract uses int; a class cannot implement both with these
     * signatures.
     */
    long getTotal();

    long getTotalDurationMillis();

    String getYearMonthDay();

    void setEventName(String eventName);

    void setTotal(long total);

    void setTotalDurationMillis(long totalDurationMillis);

    void setYearMonthDay(String yearMonthDay);
}

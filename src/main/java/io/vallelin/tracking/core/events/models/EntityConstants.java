/*
 * Holds column and JSON key names shared by event entities; AggregatedSegment uses CREATED_AT,
 * UNIQUE_ID, EVENT_NAME and TOTAL as its serialized names.
 */
package io.vallelin.tracking.core.events.models;

public final class EntityConstants {

    public static final String ID = "id";

    public static final String CREATED_AT = "created_at";

    public static final String UNIQUE_ID = "unique_id";
    public static final String YEAR_MONTH_DAY = "year_month_day";
    public static final String SOURCE = "source";
    public static final String DURATION_MILLIS = "duration_millis";
    public static final String EVENT_NAME = "event_name";
    /**
     * SPEED and TOTAL have the same text as their AggregationConstants counterparts.
     */
    public static final String SPEED = "speed";
    public static final String TOTAL = "total";
    public static final EntityConstants INSTANCE = new EntityConstants();

    private EntityConstants() {
    }
}

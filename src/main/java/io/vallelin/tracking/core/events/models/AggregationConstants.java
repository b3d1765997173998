/*
 * Collects the string keys used for aggregation results, such as time bounds, totals, speed and
 * battery figures. START_TIME, END_TIME and TOTAL have the same text as in SegmentConstants and
 * EntityConstants, so code matching on the text treats them as one key.
 */
package io.vallelin.tracking.core.events.models;

public final class AggregationConstants {

    public static final String END = "end";
    public static final String START = "start";
    public static final String FIRST = "first";
    public static final String LAST = "last";
    public static final String IDS = "ids";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String TOTAL = "total";
    public static final String TIME = "time";
    public static final String SPEED = "speed";
    public static final String BATTERY_PERCENTAGE = "battery_percentage";
    public static final String DRAIN_OVER_TIME = "drain_over_time";
    public static final String BATTERY_DRAIN = "battery_drain";
    public static final String LAST_PASSIVE_REQUEST = "last_passive_request";
    public static final String FIRST_PASSIVE_REQUEST = "first_passive_request";
    public static final String TIME_DIFFERENCE = "time_difference";
    public static final String SPEED_DIFFERENCE = "speed_difference";
    public static final String ACCELERATION = "acceleration";
    public static final String TOTAL_DURATION_MILLIS = "total_duration_millis";
    /**
     * INSTANCE is the only instance, since the constructor is private; the constants are static
     * and need none.
     */
    public static final AggregationConstants INSTANCE = new AggregationConstants();


    private AggregationConstants() {
    }
}

/*
 * Names the start and end time keys of a segment, which AggregatedSegment uses as the JSON names
 * of its time fields.
 */
package io.vallelin.tracking.core.events.models;

public final class SegmentConstants {

    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final SegmentConstants INSTANCE = new SegmentConstants();

    private SegmentConstants() {
    }
}

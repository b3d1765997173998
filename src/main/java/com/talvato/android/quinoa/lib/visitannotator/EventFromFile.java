/*
 * One event read from a visit event file: a numeric type, a time value and an optional details
 * block, all mapped by Gson from the listed JSON keys. Equality and hashing cover all three, with
 * null details treated as a value of their own.
 */
package com.talvato.android.quinoa.lib.visitannotator;

import com.google.gson.annotations.SerializedName;

public class EventFromFile {

    /**
     * Compared with EventTypes values by VisitAnnotatorManager.needAnnotation to find out whether
     * an annotation event is already present.
     */
    @SerializedName("event_type")
    private int eventType;
    @SerializedName("event_time")
    private long eventTime;
    @SerializedName("details")
    private EventDetailsFromFile details;

    public EventFromFile(int eventType, long eventTime, EventDetailsFromFile details) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.details = details;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventFromFile that = (EventFromFile) o;

        if (eventType != that.eventType) return false;
        if (eventTime != that.eventTime) return false;
        // Two events with null details are equal; null and non-null are not.
        return details != null ? details.equals(that.details) : that.details == null;
    }

    @Override
    public int hashCode() {
        int result = eventType;
        // The 64-bit time is folded to 32 bits by XOR-ing its halves before mixing.
        result = 31 * result + (int) (eventTime ^ (eventTime >>> 32));
        result = 31 * result + (details != null ? details.hashCode() : 0);
        return result;
    }

    /**
     * Get event details
     *
     * @return EventDetailsFromFile
     */
    public EventDetailsFromFile getDetails() {
        return details;
    }

    /**
     * Get event time
     *
     * @return long
     */
    public long getEventTime() {
        return eventTime;
    }

    /**
     * Get event type
     *
     * @return int
     */
    public int getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        return "EventFromFile{" +
               "eventType=" + eventType +
               ", eventTime=" + eventTime +
               ", details=" + details +
               '}';
    }
}

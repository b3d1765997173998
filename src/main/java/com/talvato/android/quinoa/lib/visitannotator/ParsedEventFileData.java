/*
 * Result of parsing one event file: the list of events plus the visit id and the correlation ids
 * that apply to the whole file. VisitAnnotatorManager passes it to each annotator and uses its ids
 * to tag appended events. Equality and hashing cover all four fields.
 */
package com.talvato.android.quinoa.lib.visitannotator;

import java.util.List;

public class ParsedEventFileData {

    /**
     * The constructor stores the given list without copying it, and getEvents returns that same
     * list.
     */
    private List<EventFromFile> events;
    private int visitId;
    private String correlationId;
    private String parentCorrelationId;

    public ParsedEventFileData(List<EventFromFile> events, int visitId, String correlationId,
            String parentCorrelationId) {
        this.events = events;
        this.visitId = visitId;
        this.correlationId = correlationId;
        this.parentCorrelationId = parentCorrelationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParsedEventFileData that = (ParsedEventFileData) o;

        if (visitId != that.visitId) return false;
        // List equality is element-wise and order-sensitive, so the same events in another order
        // make the two objects unequal.
        if (events != null ? !events.equals(that.events) : that.events != null) return false;
        if (correlationId != null ? !correlationId.equals(that.correlationId) : that.correlationId != null)
            return false;
        return parentCorrelationId != null ? parentCorrelationId.equals(that.parentCorrelationId)
            : that.parentCorrelationId == null;
    }

    @Override
    public int hashCode() {
        // A null list contributes 0, keeping the hash consistent with the null handling in equals.
        int result = events != null ? events.hashCode() : 0;
        result = 31 * result + visitId;
        result = 31 * result + (correlationId != null ? correlationId.hashCode() : 0);
        result = 31 * result + (parentCorrelationId != null ? parentCorrelationId.hashCode() : 0);
        return result;
    }

    /**
     * Get correlation id
     *
     * @return String
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * Get events
     *
     * @return List of EventFromFile
     */
    public List<EventFromFile> getEvents() {
        return events;
    }

    /**
     * Get parent correlation id
     *
     * @return String
     */
    public String getParentCorrelationId() {
        return parentCorrelationId;
    }

    /**
     * Get visit id
     *
     * @return int
     */
    public int getVisitId() {
        return visitId;
    }

    @Override
    public String toString() {
        return "ParsedEventFileData{" +
               "events=" + events +
               ", visitId=" + visitId +
               ", correlationId='" + correlationId + '\'' +
               ", parentCorrelationId='" + parentCorrelationId + '\'' +
               '}';
    }
}

/*
 * Abstract base for event data. It holds a capture time, an event time and an event type, set once
 * by the subclass constructor and exposed through the IHaveEventData getters. All three fields
 * carry the project's Exclude annotation, and equals and hashCode use exactly these three fields
 * with null-safe checks.
 */
package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.events.IHaveEventData;
import com.talvato.android.quinoa.lib.helpers.gson.Exclude;

import java.util.Date;

public abstract class BaseEventData implements IHaveEventData {

    @Exclude
    protected Date eventTime;

    @Exclude
    protected Date captureTime;

    @Exclude
    protected EventTypes eventType;

    protected BaseEventData(Date captureTime, Date eventTime, EventTypes eventType) {
        this.captureTime = captureTime;
        this.eventTime = eventTime;
        this.eventType = eventType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class check, so instances of two different subclasses
        // compare equal on these three fields unless a subclass overrides equals.
        if (!(o instanceof BaseEventData)) {
            return false;
        }

        BaseEventData that = (BaseEventData)o;

        if (eventTime != null ? !eventTime.equals(that.eventTime) : that.eventTime != null) {
            return false;
        }
        if (captureTime != null ? !captureTime.equals(that.captureTime) : that.captureTime != null) {
            return false;
        }
        return eventType == that.eventType;

    }

    @Override
    public int hashCode() {
        int result = eventTime != null ? eventTime.hashCode() : 0;
        result = 31 * result + (captureTime != null ? captureTime.hashCode() : 0);
        result = 31 * result + (eventType != null ? eventType.hashCode() : 0);
        return result;
    }

    @Override
    public Date getCaptureTime() {
        return captureTime;
    }

    @Override
    public Date getEventTime() {
        return eventTime;
    }

    @Override
    public EventTypes getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        return "BaseEventData{" +
                "eventTime=" + eventTime +
                ", captureTime=" + captureTime +
                ", eventType=" + eventType +
                '}';
    }
}

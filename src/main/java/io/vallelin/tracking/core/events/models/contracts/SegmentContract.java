package io.vallelin.tracking.core.events.models.contracts;

public interface SegmentContract {

    long getEndTime();

    long getStartTime();

    void setEndTime(long endTime);

    void setStartTime(long startTime);
}

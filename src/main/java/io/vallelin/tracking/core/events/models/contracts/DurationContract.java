package io.vallelin.tracking.core.events.models.contracts;

public interface DurationContract {

    long getDurationMillis();

    void setDurationMillis(long durationMillis);
}

package io.vallelin.tracking.core.events.models.contracts;

public interface EventNameContract {

    String getEventName();

    void setEventName(String eventName);
}

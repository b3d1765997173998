package io.vallelin.tracking.core.events.models.contracts;

public interface UniqueIdContract {

    String getUniqueId();

    void setUniqueId(String uniqueId);
}

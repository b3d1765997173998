package io.vallelin.tracking.core.events.models.contracts;

public interface CreatedAtContract {

    long getCreatedAt();

    void setCreatedAt(long createdAt);
}

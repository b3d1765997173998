package io.vallelin.tracking.core.events.models.contracts;

public interface TotalContract {

    int getTotal();

    void setTotal(int total);
}

package io.vallelin.tracking.core.events.models.contracts;

import java.util.List;

public interface IdAggregationContract {

    List<Long> getIds();

    void setIds(List<Long> ids);
}

package io.vallelin.tracking.core.events.models.contracts


interface IdAggregationContract {

    /**
     * Nullable: an aggregation may carry no ids, and the value is copied unchanged into
     * AggregationEntity.
     */
    var ids: List<Long>?
}

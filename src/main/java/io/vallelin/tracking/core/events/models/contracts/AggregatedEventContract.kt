package io.vallelin.tracking.core.events.models.contracts

/**
 * toAggregationEntityOrNull copies only aggregations of this type into AggregationEntity.
 */
interface AggregatedEventContract : IdAggregationContract,
        UniqueIdContract {

    var eventName: String

    /**
     * Uses long, while TotalContract uses int; a class cannot implement both with these
     * signatures.
     */
    var total: Long

    var totalDurationMillis: Long

    var yearMonthDay: String
}

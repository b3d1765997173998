package io.vallelin.tracking.core.events.models.contracts

interface UniqueIdContract {

    /**
     * Non-null: an empty string marks a missing id, which toLinkedTreeMapAggregations fills in.
     */
    var uniqueId: String
}

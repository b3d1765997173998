package io.vallelin.tracking.core.events.models.contracts

interface CreatedAtContract {

    /**
     * Part of both EventContract and AggregatedSegmentContract, so events and segments share this
     * field.
     */
    var createdAt: Long
}

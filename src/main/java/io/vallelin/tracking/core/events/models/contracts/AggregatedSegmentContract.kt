package io.vallelin.tracking.core.events.models.contracts

/**
 * Groups the creation time, id, time span, count and name needed for one aggregated segment.
 */
interface AggregatedSegmentContract : CreatedAtContract, UniqueIdContract, SegmentContract, TotalContract, EventNameContract 

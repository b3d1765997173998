package io.vallelin.tracking.core.events.models.contracts

/**
 * An event with a time span. startTime and endTime come from SegmentContract, not EventContract.
 */
interface EventSegmentContract : SegmentContract, EventContract 

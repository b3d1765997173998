package io.vallelin.tracking.core.events.models.contracts

interface SegmentContract {

    /**
     * This contract does not enforce any order between startTime and endTime.
     */
    var endTime: Long

    var startTime: Long
}

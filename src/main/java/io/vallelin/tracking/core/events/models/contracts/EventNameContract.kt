package io.vallelin.tracking.core.events.models.contracts

interface EventNameContract {

    /**
     * Same name and type as AggregatedEventContract.eventName, so one class may implement both.
     */
    var eventName: String
}

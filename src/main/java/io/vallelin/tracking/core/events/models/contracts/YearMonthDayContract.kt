package io.vallelin.tracking.core.events.models.contracts

interface YearMonthDayContract {

    /**
     * Non-null. AggregatedEventContract declares the same property without extending this
     * interface.
     */
    var yearMonthDay: String
}

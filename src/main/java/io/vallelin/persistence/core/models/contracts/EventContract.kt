package io.vallelin.persistence.core.models.contracts

/** The fields of a EventEntity row. */
interface EventContract {
    /**
     * EventDao deletes rows whose time is below a millisecond cutoff.
     */
    var time: Long
    var tag: String
    var durationMillis: Long
    var dayMonthYear: String
    var totalSent: Int
    var data: String
    var generic: String
    var id: Long
}

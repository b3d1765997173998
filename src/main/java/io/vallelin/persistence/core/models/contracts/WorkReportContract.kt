package io.vallelin.persistence.core.models.contracts

/** The fields of a WorkReportEntity row. */
interface WorkReportContract {
    /**
     * The same fields as EventContract, without data and generic.
     */
    var time: Long
    var tag: String
    var id: Long
    var durationMillis: Long
    var dayMonthYear: String
    var totalSent: Int
}

package io.vallelin.persistence.core.models.contracts

/** The fields of a ApiCallEntity row. */
interface ApiCallContract {
    var endpoint: String
    var time: Long
    var meteredBytes: Long
    var unmeteredBytes: Long
    /**
     * dayMonthYear is matched by exact string equality in ApiCallDao, so its format must stay
     * fixed.
     */
    var dayMonthYear: String
    var id: Long
}

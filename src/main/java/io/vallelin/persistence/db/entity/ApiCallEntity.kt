/*
 * Holds one recorded API call as a mutable data class that implements ApiCallContract. Its Gson
 * serialized names map each property to a snake_case JSON key.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.persistence.core.models.contracts.ApiCallContract
import io.vallelin.utils.core.time.DateUtils

data class ApiCallEntity @JvmOverloads constructor(
        @SerializedName("endpoint")
        override var endpoint: String = "",
        @SerializedName("time")
        override var time: Long = System.currentTimeMillis(),
        @SerializedName("metered_bytes")
        override var meteredBytes: Long = -1,
        @SerializedName("unmetered_bytes")
        override var unmeteredBytes: Long = -1,
        @SerializedName("day_month_year")
        override var dayMonthYear: String = DateUtils.formatDayMonthYear(time),
        @SerializedName("id")
        override var id: Long = 0
) : ApiCallContract {

    /**
     * Copies each contract property one by one, so dayMonthYear keeps the source's value instead
     * of being recomputed from time.
     */
    constructor(apiCallContract: ApiCallContract) : this(
            apiCallContract.endpoint,
            apiCallContract.time,
            apiCallContract.meteredBytes,
            apiCallContract.unmeteredBytes,
            apiCallContract.dayMonthYear,
            apiCallContract.id)

}

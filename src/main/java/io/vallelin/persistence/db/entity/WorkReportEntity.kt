/*
 * Holds one report of a background work run as a Gson-serializable data class implementing
 * WorkReportContract. Defaults mark an unset duration and total with -1. The dayMonthYear default
 * is derived from time once, at construction. Since time is a var, reassigning it later leaves
 * dayMonthYear unchanged.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.persistence.core.models.contracts.WorkReportContract
import io.vallelin.utils.core.time.DateUtils

/**
 * Workmanager report entity
 *
 */
data class WorkReportEntity @JvmOverloads constructor(
        @SerializedName("time")
        override var time: Long = System.currentTimeMillis(),

        @SerializedName("tag")
        override var tag: String = "",

        @SerializedName("id")
        override var id: Long = 0L,

        @SerializedName("duration_millis")
        override var durationMillis: Long = -1L,

        @SerializedName("day_month_year")
        override var dayMonthYear: String = DateUtils.formatDayMonthYear(time),

        @SerializedName("total_sent")
        override var totalSent: Int = -1
) : WorkReportContract {

    /**
     * Copies all six contract values as they stand, so dayMonthYear is taken from the source
     * rather than recomputed from time.
     */
    constructor(workReportContract: WorkReportContract) : this (
            time = workReportContract.time,
            tag = workReportContract.tag,
            id = workReportContract.id,
            durationMillis = workReportContract.durationMillis,
            dayMonthYear = workReportContract.dayMonthYear,
            totalSent = workReportContract.totalSent
    )

}

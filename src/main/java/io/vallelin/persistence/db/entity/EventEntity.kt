/*
 * Records one timestamped event as a mutable data class that implements EventContract. The
 * companion's key constants serve as the Gson serialized names. The companion also holds
 * TABLE_NAME and three fixed tag values.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.persistence.core.models.contracts.EventContract
import io.vallelin.utils.core.time.DateUtils

/**
 * The dayMonthYear default is derived from time, so a bare construction stamps the current millis
 * and the matching formatted day. Passing dayMonthYear explicitly can make it disagree with time.
 */
data class EventEntity (

    @SerializedName(TIME)
    override var time: Long = System.currentTimeMillis(),

    @SerializedName(TAG)
    override var tag: String = "",

    @SerializedName(DURATION_MILLIS)
    override var durationMillis: Long = -1,

    @SerializedName(DAY_MONTH_YEAR)
    override var dayMonthYear: String = DateUtils.formatDayMonthYear(time),

    @SerializedName(TOTAL_SENT)
    override var totalSent: Int = -1,

    @SerializedName(DATA)
    override var data: String = "",

    @SerializedName(GENERIC)
    override var generic: String = "",

    @SerializedName(ID)
    override var id: Long = 0

) : EventContract {

    /**
     * Copies every contract property as is, so dayMonthYear comes from the source rather than
     * being recomputed from time, and id is carried over unchanged.
     */
    constructor(eventContract: EventContract): this(
        eventContract.time,
        eventContract.tag,
        eventContract.durationMillis,
        eventContract.dayMonthYear,
        eventContract.totalSent,
        eventContract.data,
        eventContract.generic,
        eventContract.id
    )

    companion object {

        const val TABLE_NAME                = "event_entity"
        const val ID                        = "id"
        const val TIME                      = "time"
        const val TAG                       = "tag"
        const val DURATION_MILLIS           = "duration_millis"
        const val DAY_MONTH_YEAR            = "day_month_year"
        const val TOTAL_SENT                = "total_sent"
        const val DATA                      = "data"
        const val GENERIC                   = "generic"


        // These are plain strings offered for tag; the constructor accepts any tag text, so
        // nothing restricts tag to these values.
        const val TAG_ENTERED_BACKGROUND    = "entered_background"
        const val TAG_ENTERED_FOREGROUND    = "entered_foreground"
        const val TAG_ENTERED_MEMORY        = "entered_memory"

    }

}

package io.vallelin.tracking.core.events.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.tracking.core.events.models.contracts.EventSegmentContract
import io.vallelin.utils.core.time.DateUtils

/**
 * Simple Data class holding the following [EventSegmentContract] variable(s),
 *
 * @property [createdAt] populated from the 'created_at' key value pair.  Default is the current time in millis.
 * @property [startTime] populated from the 'start_time' key value pair.  Default is [createdAt].
 * @property [endTime] populated from the 'end_time' key value pair.  Default is -1.
 * @property [eventName] populated from the 'event_name' key value pair.  Default is ''.
 * @property [durationMillis] populated from the 'duration_millis' key value pair.  Default is -1.
 * @property [yearMonthDay] populated from the 'year_month_day' key value pair.
 * Default is [DateUtils.formatYearMonthDay] of [createdAt].
 * @property [total] populated from the 'total' key value pair.  Default is 1.
 * @property [uniqueId] populated from the 'unique_id' key value pair.  Default is ''.
 * @property [id] populated from the 'id' key value pair.  Default is 0.
 * @property [source] populated from the 'source' key value pair.  Default is ''.
 */
data class EventSegmentEntity(
    @SerializedName("created_at")
    override var createdAt: Long = System.currentTimeMillis(),

    @SerializedName("start_time")
    override var startTime: Long = createdAt,

    @SerializedName("end_time")
    override var endTime: Long = -1L,

    @SerializedName("event_name")
    override var eventName: String = "",

    @SerializedName("duration_millis")
    override var durationMillis: Long = -1L,

    @SerializedName("year_month_day")
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),

    @SerializedName("total")
    override var total: Int = 1,

    @SerializedName("unique_id")
    override var uniqueId: String = "",

    @SerializedName("id")
    override var id: Long = 0L,

    @SerializedName("source")
    override var source: String = ""

) : EventSegmentContract {

    /**
     * Holds the table name as a compile-time constant so it can be used inside annotation
     * arguments and SQL strings, which accept only constants. It lives in the companion object so
     * no instance is needed to reach it.
     */
    companion object {
        /**
         * Renaming this string points every query that uses the constant at a different table,
         * leaving rows already stored under the old name unreachable. The value must also match
         * the name the table was created under.
         */
        const val EVENT_SEGMENT_ENTITY_TABLE_NAME = "event_segment_entity"
    }

}

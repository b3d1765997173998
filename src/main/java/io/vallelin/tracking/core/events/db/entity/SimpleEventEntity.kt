package io.vallelin.tracking.core.events.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.tracking.core.events.models.types.Event
import io.vallelin.utils.core.time.DateUtils

/**
 * A [SimpleEventEntity] contains information about a simple event.
 * The [EVENT_ENTITY_TABLE_NAME] constant stores the name of the event table.
 *
 * @property [createdAt] timestamp in Milliseconds when this event record was created.
 * @property [eventName] event name.
 * @property [durationMillis] duration (Milliseconds).
 * @property [yearMonthDay] date relating to this event record, derived from [createdAt] by default.
 * @property [total] event total.
 * @property [id] event id.
 * @property [uniqueId] unique id of this event.
 * @property [source] event source.
 */
data class SimpleEventEntity @JvmOverloads constructor(

        @SerializedName("created_at")
        override var createdAt: Long = System.currentTimeMillis(),

        @SerializedName("event_name")
        override var eventName: String = "",

        @SerializedName("duration_millis")
        override var durationMillis: Long = -1L,

        @SerializedName("year_month_day")
        override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),

        @SerializedName("total")
        override var total: Int = 1,

        @SerializedName("id")
        override var id: Long = 0,

        @SerializedName("unique_id")
        override var uniqueId: String = "",

        @SerializedName("source")
        override var source: String = ""

) : Event.SimpleEventObj.SingleEvent() {

    /**
     * yearMonthDay is formatted from createdAt only when no value is passed, so setting createdAt
     * later leaves yearMonthDay at its old date. Callers that change one field should set both.
     */
    companion object {
        /**
         * Table name for simple events, distinct from the signal event table. Renaming it detaches
         * this entity from rows already stored under the old name.
         */
        const val EVENT_ENTITY_TABLE_NAME: String = "simple_event_entity"
    }

}

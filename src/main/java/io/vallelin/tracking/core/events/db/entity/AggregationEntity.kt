/*
 * Holds one aggregated event record whose fields are mapped to snake_case keys through Gson
 * annotations, and extends the shared aggregation event type so it fits wherever that type is
 * expected.
 */
package io.vallelin.tracking.core.events.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.tracking.core.events.models.types.Event
import io.vallelin.utils.core.time.DateUtils

/**
 * Defaults are evaluated in order, so passing only createdAt also makes yearMonthDay follow it.
 */
data class AggregationEntity(

    @SerializedName("id") override var id: Long = 0,

    @SerializedName("total") override var total: Long = -1,

    @SerializedName("created_at") var createdAt: Long = System.currentTimeMillis(),

    @SerializedName("year_month_day") override var yearMonthDay: String =
        DateUtils.formatYearMonthDay(createdAt),

    @SerializedName("event_name") override var eventName: String = "",

    @SerializedName("total_duration_millis") override var totalDurationMillis: Long = -1,

    @SerializedName("unique_id") override var uniqueId: String = "",

    @SerializedName(SENT) var sent: Boolean = false,

    override var ids: List<Long>? = null

) : Event.AggregationEventObj.AggregationEvent() {

    companion object {
        const val TABLE_NAME = "aggregation_entity"

        /**
         * The sent field uses this as its serialized key, so the two always match.
         */
        const val SENT = "sent"
    }


    /**
     * Leaves out id, createdAt and sent, so records differing only there print alike.
     */
    override fun toString(): String {
        return "AggregationEntity(total=$total, yearMonthDay='$yearMonthDay', eventName='$eventName', totalDurationMillis=$totalDurationMillis, uniqueId='$uniqueId', ids=$ids)"
    }

}

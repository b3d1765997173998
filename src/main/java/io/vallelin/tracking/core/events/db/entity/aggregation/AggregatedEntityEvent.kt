/*
 * Holds one aggregated event row: a total, a year_month_day string, an event name, a summed
 * duration and a unique id, mapped to JSON keys through Gson annotations. It supplies the
 * properties of Aggregation.EventAggregationObj.AggregatedEventEntity. Its hand-written equals and
 * hashCode use the same six properties, so equal objects hash alike.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation

import com.google.gson.annotations.SerializedName
import io.vallelin.tracking.core.events.models.types.Aggregation

data class AggregatedEntityEvent(@SerializedName("total")
                                override var total: Long = -1,
                                @SerializedName("year_month_day")
                                override var yearMonthDay: String = "",
                                @SerializedName("event_name")
                                override var eventName: String = "",
                                @SerializedName("total_duration_millis")
                                override var totalDurationMillis: Long = -1,
                                @SerializedName("unique_id")
                                override var uniqueId: String = "",
                                override var ids: List<Long>? = null)
    : Aggregation.EventAggregationObj.AggregatedEventEntity() {

        override fun toString(): String {
                // The uniqueId value is labeled unique_id in this output, unlike the other
                // property names.
                return "AggregatedEntityEvent(total=$total, yearMonthDay='$yearMonthDay', eventName='$eventName', " +
                    "totalDurationMillis=$totalDurationMillis, unique_id='$uniqueId', ids=$ids)"
        }

        override fun equals(other: Any?): Boolean {
                return if (this === other) {
                        true
                } else {
                        other is AggregatedEntityEvent &&
                                total == other.total &&
                                yearMonthDay == other.yearMonthDay &&
                                eventName == other.eventName &&
                                totalDurationMillis == other.totalDurationMillis &&
                                uniqueId == other.uniqueId &&
                                ids == other.ids
                }
        }

        override fun hashCode(): Int {
                var result = total.hashCode()
                result = 31 * result + yearMonthDay.hashCode()
                result = 31 * result + eventName.hashCode()
                result = 31 * result + totalDurationMillis.hashCode()
                result = 31 * result + uniqueId.hashCode()
                // A null ids adds 0, and list hashing depends on element order, so ids [1,2] and
                // [2,1] hash to 994 and 1024.
                result = 31 * result + (ids?.hashCode() ?: 0)
                return result
        }
}

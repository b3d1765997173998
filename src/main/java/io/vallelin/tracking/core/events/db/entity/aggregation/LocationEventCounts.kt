/*
 * Holds a count, total, for the span from startTime to endTime, with a passive-request flag, a
 * creation time, a unique id, an event name and optional ids, mapped to JSON keys through Gson.
 * The primary constructor fills unset fields with defaults. Each secondary constructor delegates
 * to it with a fixed empty ids list. Equality and hashing cover every property, including
 * createdAt.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation

import com.google.gson.annotations.SerializedName
import io.vallelin.tracking.core.events.models.contracts.AggregatedSegmentContract
import io.vallelin.tracking.core.events.models.contracts.IdAggregationContract

/**
 * createdAt defaults to the clock at construction, so two instances built a millisecond apart with
 * otherwise identical arguments are not equal. ids defaults to an empty list rather than null, and
 * null and empty compare unequal.
 */
data class LocationEventCounts(@SerializedName("passive_request") var passiveRequest: Boolean,
                               @SerializedName("created_at") override var createdAt: Long = System.currentTimeMillis(),
                               @SerializedName("unique_id") override var uniqueId: String = "",
                               @SerializedName("start_time") override var startTime: Long,
                               @SerializedName("end_time") override var endTime: Long,
                               @SerializedName("total") override var total: Int,
                               @SerializedName("event_name") override var eventName: String = "",
                               override var ids: List<Long>? = listOf())
        : AggregatedSegmentContract, IdAggregationContract {

        /**
         * Positional overloads follow; each leaves uniqueId and eventName empty unless passed, and
         * this shortest one stamps createdAt with the current time.
         */
        constructor(passiveRequest: Boolean, startTime: Long, endTime: Long, total: Int)
            : this(passiveRequest, createdAt = System.currentTimeMillis(), startTime = startTime, endTime = endTime, total = total, ids = listOf())

        constructor(passiveRequest: Boolean, createdAt: Long, startTime: Long, endTime: Long, total: Int)
            : this(passiveRequest, createdAt, startTime = startTime, endTime = endTime, total = total, ids = listOf())

        constructor(passiveRequest: Boolean, createdAt: Long, uniqueId: String, startTime: Long, endTime: Long, total: Int)
            : this(passiveRequest, createdAt, uniqueId = uniqueId, startTime = startTime, endTime = endTime, total = total, ids = listOf())

        /**
         * Passes every value positionally, so argument order must match the primary constructor:
         * uniqueId comes before startTime, and eventName comes after total.
         */
        constructor(passiveRequest: Boolean, createdAt: Long, uniqueId: String, startTime: Long, endTime: Long, total: Int, eventName: String)
            : this(
            passiveRequest,
            createdAt,
            uniqueId,
            startTime,
            endTime,
            total,
            eventName,
            listOf()
        )

        override fun toString(): String {
                return "LocationEventCounts(" +
                        "passiveRequest=$passiveRequest, createdAt=$createdAt, uniqueId=$uniqueId," +
                        " startTime=$startTime, endTime=$endTime, total=$total, eventName=$eventName, ids=$ids)"
        }

        override fun equals(other: Any?): Boolean {
                return if (this === other) {
                        true
                } else {
                        other is LocationEventCounts &&
                                passiveRequest == other.passiveRequest &&
                                createdAt == other.createdAt &&
                                uniqueId == other.uniqueId &&
                                startTime == other.startTime &&
                                endTime == other.endTime &&
                                total == other.total &&
                                eventName == other.eventName &&
                                ids == other.ids
                }
        }

        override fun hashCode(): Int {
                // The flag seeds the hash as 1 or 0, and total is added as its Int value; for
                // example, flag true and then createdAt 0 give 31*1+0 = 31 before the remaining
                // fields.
                var result = if (passiveRequest) 1 else 0
                result = 31 * result + createdAt.hashCode()
                result = 31 * result + uniqueId.hashCode()
                result = 31 * result + startTime.hashCode()
                result = 31 * result + endTime.hashCode()
                result = 31 * result + total
                result = 31 * result + eventName.hashCode()
                result = 31 * result + (ids?.hashCode() ?: 0)
                return result
        }
}

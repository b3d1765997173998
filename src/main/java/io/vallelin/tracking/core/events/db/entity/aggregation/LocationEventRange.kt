/*
 * Holds the first and last values of a range, with a passive-request flag for each end, mapped by
 * Gson to first, last, first_passive_request and last_passive_request. Equality compares all four
 * fields. hashCode folds them with a multiplier of 31, turning each flag into 1 or 0.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation

import com.google.gson.annotations.SerializedName

data class LocationEventRange(@SerializedName("first") val first: Long,
                              @SerializedName("last") val last: Long,
                              @SerializedName("first_passive_request") val firstPassiveLocRequest: Boolean,
                              @SerializedName("last_passive_request") val lastPassiveLocRequest: Boolean) {

        override fun toString(): String {
                return "LocationEventRange(first=$first, last=$last, firstPassiveLocRequest=$firstPassiveLocRequest, lastPassiveLocRequest=$lastPassiveLocRequest)"
        }

        override fun equals(other: Any?): Boolean {
                return if (this === other) {
                        true
                } else {
                        other is LocationEventRange &&
                                first == other.first &&
                                last == other.last &&
                                firstPassiveLocRequest == other.firstPassiveLocRequest &&
                                lastPassiveLocRequest == other.lastPassiveLocRequest
                }
        }

        /**
         * For first 1, last 2, and flags true and false: 31*1+2 = 33, then 31*33+1 = 1024, then
         * 31*1024+0 = 31744.
         */
        override fun hashCode(): Int {
                var result = first.hashCode()
                result = 31 * result + last.hashCode()
                result = 31 * result + (if (firstPassiveLocRequest) 1 else 0)
                result = 31 * result + (if (lastPassiveLocRequest) 1 else 0)
                return result
        }
}

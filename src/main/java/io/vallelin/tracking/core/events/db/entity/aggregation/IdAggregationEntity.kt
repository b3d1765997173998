/*
 * Holds a list of ids under the JSON key "ids", defaulting to an empty list. Equals compares the
 * lists element by element in order, and hashCode is the list's own hash.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation

import com.google.gson.annotations.SerializedName
import io.vallelin.tracking.core.events.models.contracts.BaseTrackingCoreContract

data class IdAggregationEntity(@SerializedName("ids") var ids: List<Long> = listOf()) : BaseTrackingCoreContract {
    override fun toString(): String {
        return "IdAggregationEntity(ids=$ids)"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is IdAggregationEntity && ids == other.ids
    }

    override fun hashCode(): Int {
        return ids?.hashCode() ?: 0
    }
}

/*
 * Wraps an Int total as a TotalContract; equality compares total alone, and hashCode returns it
 * directly, so a total of 7 hashes to 7.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation

import io.vallelin.tracking.core.events.models.contracts.TotalContract

data class AggregatedTotal(override var total: Int) : TotalContract {
    override fun toString(): String {
        return "AggregatedTotal(total=$total)"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is AggregatedTotal && total == other.total
    }

    override fun hashCode(): Int {
        return total
    }
}

/*
 * Holds a start and end pair, compared and hashed by both values in order; for example, (1,2)
 * hashes to 31*1+2 = 33, but (2,1) hashes to 63.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation

data class LocationEventEntitiesRange(val start: Long, val end: Long) {
    override fun toString(): String {
        return "LocationEventEntitiesRange(start=$start, end=$end)"
    }

    override fun equals(other: Any?): Boolean = if (this === other) true else other is LocationEventEntitiesRange && start == other.start && end == other.end

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }
}

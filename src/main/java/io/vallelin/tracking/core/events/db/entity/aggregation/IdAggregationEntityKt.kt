/*
 * Flattens IdAggregationEntity lists into their ids in order, so [[1,2],[3]] gives [1,2,3]; the
 * result is copied when io is true.
 */
@file:JvmName("IdAggregationEntityKt")

package io.vallelin.tracking.core.events.db.entity.aggregation

fun List<IdAggregationEntity>.flattenIds(io: Boolean = true) : List<Long> {
    val flatten = arrayListOf<Long>()
    this.forEach { flatten.addAll(it.ids) }
    return if (io) flatten.toList() else flatten
}

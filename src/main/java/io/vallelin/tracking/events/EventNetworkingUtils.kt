package io.vallelin.tracking.events

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import io.vallelin.tracking.core.events.db.entity.AggregationEntity
import io.vallelin.tracking.core.events.models.contracts.AggregatedEventContract
import io.vallelin.tracking.core.events.models.contracts.EventContract
import io.vallelin.tracking.core.events.models.contracts.IdAggregationContract
import io.vallelin.tracking.core.events.models.contracts.UniqueIdContract
import io.vallelin.tracking.core.events.models.contracts.EventContractKt

/** Each event as the JSON map the metrics endpoint takes, with the install's unique id where the event has none. */
internal fun List<EventContract>.toLinkedTreeMapList(uniqueId: String?, gson: Gson): List<LinkedTreeMap<*, *>> =
    map { event -> gson.toLinkedTreeMap(EventContractKt.updateUniqueIdIfNeeded(event, uniqueId)) }

/** Each aggregation as a JSON map; the unique id is filled in where the aggregation has none. */
internal fun List<IdAggregationContract>.toLinkedTreeMapAggregations(uniqueId: String?, gson: Gson): List<LinkedTreeMap<*, *>> =
    map { aggregation ->
        if (aggregation is UniqueIdContract && aggregation.uniqueId.isEmpty() && uniqueId != null) {
            // This mutates the caller's aggregation in place. An id already set is kept, and a
            // null uniqueId leaves empty ids empty.
            aggregation.uniqueId = uniqueId
        }
        gson.toLinkedTreeMap(aggregation)
    }

/**
 * The JSON-tree round trip turns every value into plain Gson types. By default numbers come back
 * as Double, so an id of 42 reads as 42.0.
 */
private fun Gson.toLinkedTreeMap(any: Any): LinkedTreeMap<*, *> =
    fromJson(toJsonTree(any), LinkedTreeMap::class.java)

/** A per-day event aggregation as a row of the aggregation table; other aggregations (segments, counts) give null. */
internal fun IdAggregationContract.toAggregationEntityOrNull(): AggregationEntity? =
    (this as? AggregatedEventContract)?.let {
        // Only the AggregatedEventContract fields are copied; anything else the aggregation holds
        // is dropped.
        AggregationEntity(
            total = it.total,
            yearMonthDay = it.yearMonthDay,
            eventName = it.eventName,
            totalDurationMillis = it.totalDurationMillis,
            uniqueId = it.uniqueId,
            ids = it.ids
        )
    }

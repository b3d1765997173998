package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.Category
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.util.Date

/**
 * Stored form of Category; the "type" property picks the case when reading.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(value = CategoryRawV2.Location::class, name = "location"),
    JsonSubTypes.Type(value = CategoryRawV2.Event::class, name = "event"),
    JsonSubTypes.Type(value = CategoryRawV2.Both::class, name = "both")
)
/**
 * The names "location", "event" and "both" are written into stored data. Renaming one stops data
 * already written from being read.
 */
sealed class CategoryRawV2 {

    data class Location(
        val coordinates: CoordinatesRawV1,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ) : CategoryRawV2() {
        /**
         * Converts field for field, in the order of the model's constructor.
         */
        fun toModel() = Category.Location(coordinates.toModel(), accuracy, altitude, bearing, speed, timestamp)

        companion object {
            fun fromModel(l: Category.Location) =
                Location(CoordinatesRawV1.fromModel(l.coordinates), l.accuracy, l.altitude, l.bearing, l.speed, l.timestamp)
        }
    }

    data class Event(val eventList: List<CEventRawV1>, val timestamp: Date) : CategoryRawV2() {
        fun toModel() = Category.Event(eventList.map { it.toModel() }, timestamp)
    }

    /**
     * The nested location uses the Location raw form, not a Category.
     */
    data class Both(val location: Location, val event: List<CEventRawV1>) : CategoryRawV2() {
        fun toModel() = Category.Both(location.toModel(), event.map { it.toModel() })
    }

    companion object {
        /**
         * The when is exhaustive, so a new Category case will not compile until it is added here.
         */
        fun fromModel(category: Category): CategoryRawV2 = when (category) {
            is Category.Location -> Location.fromModel(category)
            is Category.Event -> Event(category.eventList.map { CEventRawV1.fromModel(it) }, category.timestamp)
            is Category.Both -> Both(Location.fromModel(category.location), category.event.map { CEventRawV1.fromModel(it) })
        }
    }
}

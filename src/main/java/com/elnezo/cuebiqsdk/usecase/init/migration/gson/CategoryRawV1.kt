package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.models.rawmodels.CEventRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CoordinatesRawV1
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable
import java.util.Date

/** Category as the V1 store keeps it, tagged through SealedSerializer. */
sealed class CategoryRawV1 : JsonSerializable {

    data class Location(
        val coordinates: CoordinatesRawV1,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ) : CategoryRawV1() {
        fun toLocation() = Category.Location(coordinates.toModel(), accuracy, altitude, bearing, speed, timestamp)
    }

    data class Event(val eventList: List<CEventRawV1>, val timestamp: Date) : CategoryRawV1()

    data class Both(val location: Location, val event: List<CEventRawV1>) : CategoryRawV1()

    override val subtype: String
        get() = when (this) {
            is Location -> "location"
            is Event -> "event"
            is Both -> "both"
        }

    fun toModel(): Category = when (this) {
        is Location -> toLocation()
        is Event -> Category.Event(eventList.map { it.toModel() }, timestamp)
        is Both -> Category.Both(location.toLocation(), event.map { it.toModel() })
    }

    companion object {
        private fun location(l: Category.Location) =
            Location(CoordinatesRawV1.fromModel(l.coordinates), l.accuracy, l.altitude, l.bearing, l.speed, l.timestamp)

        fun fromModel(category: Category): CategoryRawV1 = when (category) {
            is Category.Location -> location(category)
            is Category.Event -> Event(category.eventList.map { CEventRawV1.fromModel(it) }, category.timestamp)
            is Category.Both -> Both(location(category.location), category.event.map { CEventRawV1.fromModel(it) })
        }
    }
}

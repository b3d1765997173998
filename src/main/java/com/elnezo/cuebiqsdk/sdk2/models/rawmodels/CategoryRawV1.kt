/*
 * Serializable raw mirror of Category with three cases: a location fix, a timestamped event list,
 * or both together. The companion fromModel picks the nested factory that matches the Category
 * case. Each nested class converts back with toModel, handing coordinates to CoordinatesRawV1 and
 * events to CEventRawV1. The subtype property gives each case a tag for JSON serialization.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Category
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import java.util.Date

sealed class CategoryRawV1: JsonSerializable {
    companion object {
        /**
         * The when has no else branch, so it must cover every Category case, and a new case needs
         * a branch here.
         */
        fun fromModel(category: Category): CategoryRawV1 = when (category) {
            is Category.Location -> Location.fromModel(category)
            is Category.Event -> Event.fromModel(category)
            is Category.Both -> Both.fromModel(category)
        }
    }

    data class Location(
        val coordinates: CoordinatesRawV1,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ): CategoryRawV1() {

        fun toModel(): Category.Location = Category.Location(
            coordinates.toModel(),
            accuracy,
            altitude,
            bearing,
            speed,
            timestamp
        )

        companion object {
            fun fromModel(cLoc: Category.Location): Location = Location(
                CoordinatesRawV1.fromModel(cLoc.coordinates),
                cLoc.accuracy,
                cLoc.altitude,
                cLoc.bearing,
                cLoc.speed,
                cLoc.timestamp
            )
        }
    }

    data class Event(
        val eventList: List<CEventRawV1>,
        val timestamp: Date
    ): CategoryRawV1() {
        /**
         * Events are converted one at a time and keep their list order; an empty list stays empty.
         */
        fun toModel(): Category.Event = Category.Event(eventList.map { it.toModel() }, timestamp)

        companion object {
            fun fromModel(event: Category.Event): Event = Event(
                event.eventList.map { CEventRawV1.fromModel(it) },
                event.timestamp
            )
        }
    }

    /**
     * Has no timestamp of its own, so the time comes only from the nested location.
     */
    data class Both(
        val location: Location,
        val event: List<CEventRawV1>
    ) : CategoryRawV1() {
        fun toModel(): Category.Both = Category.Both(
            location.toModel(),
            event.map { it.toModel() }
        )

        companion object {
            fun fromModel(both: Category.Both): Both = Both(
                Location.fromModel(both.location),
                both.event.map { CEventRawV1.fromModel(it) }
            )
        }

    }

    /**
     * Each case maps to a fixed tag string, which serialized data uses to tell the three cases
     * apart.
     */
    override val subtype: String
        get() { return when(this) {
            is Location -> "location"
            is Event -> "event"
            is Both -> "both"
        }}
}

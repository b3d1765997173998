package io.vallelin.tracking.core.events.models.contracts

interface LocationEventContract : EventContract {

    var latitude: Double

    /**
     * Kept apart from createdAt, so the location's own time need not equal the time the event was
     * recorded.
     */
    var locTime: Long

    var longitude: Double

    var passiveRequest: Boolean

    var speed: Float
}

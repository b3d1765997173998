package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.persistence.db.TrackingDatabase

/** A tracker that stores the entity it provides once per interval. */
interface EventIntervalTrackingContract<E> {
    val delayIntervalMillis: Long
    val trackingDatabase: TrackingDatabase

    /** The entity to store now, or null when there is nothing to store. */
    suspend fun provideEntityOrNull(): E?
}

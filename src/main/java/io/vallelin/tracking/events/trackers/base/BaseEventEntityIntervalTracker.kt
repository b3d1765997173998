/*
 * Binds the interval tracker loop to SimpleEventEntity and stores each provided entity through the
 * simple event DAO.
 */
package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.persistence.db.TrackingDatabase

abstract class BaseEventEntityIntervalTracker(
    delayIntervalMillis: Long,
    trackingDatabase: TrackingDatabase
) : BaseEventIntervalTracker<SimpleEventEntity>(delayIntervalMillis, trackingDatabase) {

    /**
     * Returns the entity unchanged; subclasses can override it to alter the entity before
     * saveEvent stores it.
     */
    override suspend fun interceptEvent(entity: SimpleEventEntity): SimpleEventEntity = entity

    override suspend fun saveEvent(entity: SimpleEventEntity)
        = trackingDatabase.simpleEventDao().insertOrReplace(interceptEvent(entity))

}

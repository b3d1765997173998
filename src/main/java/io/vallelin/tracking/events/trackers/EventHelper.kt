/*
 * Stores a simple event by first passing the entity to any listener configured in the event
 * service settings, then inserting or replacing it in the tracking database.
 */
package io.vallelin.tracking.events.trackers

import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.persistence.db.TrackingDatabase

object EventHelper {

    fun insert(
        trackingDatabase: TrackingDatabase,
        eventName: EventName,
        sourceOfEvent: String,
        eventEntity: SimpleEventEntity = SimpleEventEntity(eventName = eventName.name, source = sourceOfEvent)
    ) {
        // If there is no service, no settings or no listener, the listener step is skipped, but
        // the database insert below still runs.
        EventService.getOrNull()?.getEventServiceSettings()?.run {
            dbEntityListener?.run {

                onDbEntity(eventEntity)

            }
        }
        with(trackingDatabase) {
            simpleEventDao()
                .insertOrReplace(eventEntity)
        }
    }
}

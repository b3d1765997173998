/*
 * Fixes the event listener to SimpleEventEntity and writes each event through the simple event DAO
 * after passing it through interceptEvent.
 */
package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.ChannelElement
import kotlinx.coroutines.channels.Channel

abstract class BaseEventEntityListener(
    override val channel: Channel<ChannelElement<*>> = Channel(Channel.BUFFERED),
    override val trackingDatabase: TrackingDatabase
) : BaseEventListener<SimpleEventEntity>(trackingDatabase) {

    override suspend fun interceptEvent(entity: SimpleEventEntity): SimpleEventEntity = entity

    override suspend fun saveEvent(entity: SimpleEventEntity)
        = trackingDatabase.simpleEventDao().insertOrReplace(interceptEvent(entity))

}

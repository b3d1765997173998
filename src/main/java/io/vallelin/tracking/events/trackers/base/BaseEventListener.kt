package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.BaseChannelElementListener
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Base abstract class for classes responsible for handling only [ENTITY]s received on a channel.
 * Implementing [EventTrackerContract] defines this type as an event tracker that saves events
 * to [TrackingDatabase]
 * @see EventTrackerContract
 * */
abstract class BaseEventListener<ENTITY : Any>(

    override val trackingDatabase: TrackingDatabase

) : BaseChannelElementListener<ENTITY>(), EventTrackerContract<ENTITY> {

    /**
     * Intercepts received event of type [ENTITY] and saves the result ot the database
     * @param element represents [ENTITY]
     * */
    override suspend fun onElementReceived(element: ENTITY) {

        // coroutineScope suspends until the launched child finishes, so this call returns only
        // after the event is saved, and a failure in the child is rethrown here.
        coroutineScope {

            launch {

                // The intercepted value, not the raw element, is what gets saved; any
                // transformation belongs in interceptEvent.
                interceptEvent(element).also { data ->

                    saveEvent(data)

                }

            }

        }

    }

}

package io.vallelin.tracking.core.contracts

import io.vallelin.tracking.core.events.db.TrackingDatabaseContract

/**
 * Outlines a standard set of functionality for all event trackers.
 *
 * @param <ENTITY> the event type saved in the provided [TrackingDatabaseContract].
 */

interface EventTrackerContract<ENTITY> : TrackerContract {

    /**
     * Save the provided [entity] to the provided [TrackingDatabaseContract].
     *
     * @param entity the event to be saved to the provided [TrackingDatabaseContract].
     *
     * @return [Unit] once the event has been stored.
     */
    suspend fun saveEvent(entity: ENTITY)

    /**
     * Accepts the [entity], and returns it unchanged by default.
     *
     * Note: intercept to allow for further processing, if desired.
     */
    // Returns the entity directly, without suspending, so it passes through unchanged.
    suspend fun interceptEvent(entity: ENTITY): ENTITY = entity


    /**
     * Identifies the source (tracker) from which the event came.
     */
    // The source defaults to the tracker type's enum name, so renaming that constant
    // changes the source recorded for new events.
    fun provideSourceOfEvent(): String = trackerType.name


    /**
     * Database that saveEvent writes into.
     */
    val trackingDatabase: TrackingDatabaseContract
}

package io.vallelin.tracking.core.contracts;

import i.t;
import i.w.d_2;

import io.vallelin.tracking.core.events.db.TrackingDatabaseContract;

/**
 * Outlines a standard set of functionality for all event trackers.
 *
 * @param <ENTITY> the event type saved in the provided [TrackingDatabaseContract].
 */

public interface EventTrackerContract<ENTITY> extends TrackerContract {

    /**
     * Save the provided [entity] to the provided [TrackingDatabaseContract].
     *
     * @param entity the event to be saved to the provided [TrackingDatabaseContract].
     *
     * @return [Unit] once the event has been stored.
     */
    Object saveEvent(ENTITY entity, d_2<? super t> continuation);

    /**
     * Accepts the [entity], and returns it unchanged by default.
     *
     * Note: intercept to allow for further processing, if desired.
     */
    Object interceptEvent(ENTITY entity, d_2<? super ENTITY> continuation);


    /**
     * Identifies the source (tracker) from which the event came.
     */
    String provideSourceOfEvent();


    /**
     * Database that saveEvent writes into.
     */
    TrackingDatabaseContract getTrackingDatabase();


    /**
     * Default bodies used by implementers that don't override these methods.
     */
    final class DefaultImpls {

        public static <ENTITY> String provideSourceOfEvent(EventTrackerContract<ENTITY> eventTrackerContract) {
            // The source defaults to the tracker type's enum name, so renaming that constant
            // changes the source recorded for new events.
            return eventTrackerContract.getTrackerType().name();
        }

        public static <ENTITY> Object interceptEvent(EventTrackerContract<ENTITY> eventTrackerContract, ENTITY entity, d_2<? super ENTITY> continuation) {
            // Returns the entity directly, without suspending, so it passes through unchanged.
            return entity;
        }

    }
}

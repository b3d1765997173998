package io.vallelin.tracking.core.events.db;

import io.vallelin.tracking.core.events.db.dao.EventDaosContract;

/**
 * Tracking database contract that provides the necessary [EventDaosContract].
 */
public interface TrackingDatabaseContract extends
        EventDaosContract {
}

/*
 * Callback that receives a batch of locations together with the movement type they were recorded
 * under.
 */
package io.vallelin.tracking.movement.lite.contracts;

import android.location.Location;

import io.vallelin.tracking.core.events.models.types.MovementType;

import java.util.List;

public interface LocationPersistenceListener {
    void onLocationsReceived(MovementType movementType, List<? extends Location> locations);
}

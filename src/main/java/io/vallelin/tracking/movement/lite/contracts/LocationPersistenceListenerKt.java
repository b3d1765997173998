/*
 * Adapts a Kotlin function into a LocationPersistenceListener, so callers can supply a lambda
 * instead of implementing the interface.
 */
package io.vallelin.tracking.movement.lite.contracts;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.MovementType;

import java.util.List;

public final class LocationPersistenceListenerKt {
    /**
     * The action is checked once here, so a null action fails when the listener is created rather
     * than at the first callback.
     */
    public static final LocationPersistenceListener LocationPersistenceListener(Function2<? super MovementType, ? super List<? extends Location>, Unit> onLocationsReceivedAction) {
        Intrinsics.checkNotNullParameter(onLocationsReceivedAction, "onLocationsReceivedAction");
        // The anonymous listener captures the action and forwards each call unchanged, after
        // rejecting a null movement type or location list.
        return new LocationPersistenceListener() {
            @Override
            public void onLocationsReceived(MovementType movementType, List<? extends Location> locations) {
                Intrinsics.checkNotNullParameter(movementType, "movementType");
                Intrinsics.checkNotNullParameter(locations, "locations");
                onLocationsReceivedAction.invoke(movementType, locations);
            }
        };
    }
}

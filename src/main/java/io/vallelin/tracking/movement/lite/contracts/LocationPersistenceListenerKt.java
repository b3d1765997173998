package io.vallelin.tracking.movement.lite.contracts;

import android.location.Location;

import i.t;
import i.z.c.p;
import i.z.d.m;

import io.vallelin.tracking.core.events.models.types.MovementType;

import java.util.List;

public final class LocationPersistenceListenerKt {
    /**
     * Adapts a two-argument function into a listener, and each call forwards both arguments
     * unchanged.
     */
    public static final LocationPersistenceListener LocationPersistenceListener(p<? super MovementType, ? super List<? extends Location>, t> onLocationsReceivedAction) {
        m.b((Object)onLocationsReceivedAction, "onLocationsReceivedAction");
        return new LocationPersistenceListener() {
            @Override
            public void onLocationsReceived(MovementType movementType, List<? extends Location> locations) {
                // Null arguments fail here before the action is invoked.
                m.b((Object)movementType, "movementType");
                m.b((Object)locations, "locations");
                onLocationsReceivedAction.invoke(movementType, locations);
            }
        };
    }
}

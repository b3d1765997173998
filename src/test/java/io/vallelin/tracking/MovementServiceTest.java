package io.vallelin.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import io.vallelin.tracking.core.events.db.entity.LocationEventEntity;
import io.vallelin.tracking.core.events.models.types.MovementType;
import io.vallelin.tracking.core.events.models.types.PowerEventType;
import io.vallelin.tracking.core.events.models.types.TransitionType;
import io.vallelin.tracking.events.contracts.ListenerManager;
import io.vallelin.tracking.events.trackers.power.PowerBatteryHelper;
import io.vallelin.tracking.movement.lite.MovementService;
import io.vallelin.tracking.movement.lite.MovementServiceSettings;
import io.vallelin.tracking.movement.lite.collection.states.InVehicleActiveState;
import io.vallelin.tracking.movement.lite.collection.states.InVehiclePassiveState;
import io.vallelin.tracking.movement.lite.collection.states.NotInVehicleState;
import io.vallelin.tracking.movement.lite.helpers.LocationEventMovementHelper;
import io.vallelin.tracking.persistence.db.TrackingDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The movement service follows movement and power updates through its states; in a vehicle and
 * plugged in, it asks for active location updates and stores what they deliver.
 */
@RunWith(RobolectricTestRunner.class)
public class MovementServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        MovementService.Companion.shutdown();
        ListenerManager.INSTANCE.clearListeners();
        TrackingDatabase.Companion.getINSTANCE().close();
        TrackingDatabase.Companion.setINSTANCE(null);
        io.shutdown();
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static Class<?> state() {
        Object state = MovementService.Companion.get().getMovementCollector().getFsm().getCurrentState();
        return state == null ? null : state.getClass();
    }

    @Test
    public void movementAndPowerUpdatesChangeTheStateAndActiveLocationsAreStored() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // On battery, unplugged.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        MovementService.Companion.initialize(context, new MovementServiceSettings(true, 100,
                TimeUnit.HOURS.toMillis(2), 1, true, new LocationEventMovementHelper.Config(10f, 2f),
                Collections.emptyList(), new PowerBatteryHelper(context)));
        // No drive in the stored locations.
        waitUntil("not in vehicle", () -> state() == NotInVehicleState.class);

        ListenerManager.INSTANCE.notifyAllMovementType(MovementType.IN_VEHICLE, TransitionType.ACTIVITY_TRANSITION_ENTER);
        waitUntil("in vehicle, on battery", () -> state() == InVehiclePassiveState.class);

        ListenerManager.INSTANCE.notifyAllPowerEventType(PowerEventType.CONNECTED);
        waitUntil("in vehicle, charging", () -> state() == InVehicleActiveState.class);

        waitUntil("active location updates", () -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.1);
        location.setLongitude(11.6);
        location.setSpeed(22f);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        TrackingDatabase db = TrackingDatabase.Companion.getInstance(context);
        waitUntil("stored location", () -> {
            try {
                return !io.submit(() -> db.locationEventDao().load(10)).get().isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        List<LocationEventEntity> stored = io.submit(() -> db.locationEventDao().load(10)).get();
        assertEquals("LOCATION_ACTIVE_UPDATE", stored.get(0).getEventName());
        assertEquals(22f, stored.get(0).getSpeed(), 0f);
        assertFalse(stored.get(0).getPassiveRequest());

        // Out of the vehicle: the active updates end.
        ListenerManager.INSTANCE.notifyAllMovementType(MovementType.STILL, TransitionType.ACTIVITY_TRANSITION_ENTER);
        waitUntil("not in vehicle again", () -> state() == NotInVehicleState.class);
        assertEquals(0, shadowOf(locationManager).getLocationUpdateListeners().size());
    }
}

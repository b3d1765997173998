package io.vallelin.tracking.movement.lite.contracts;

import io.vallelin.tracking.events.trackers.power.PowerBatteryHelperContract;
import io.vallelin.tracking.movement.lite.MovementLocationListener;
import io.vallelin.tracking.movement.lite.helpers.LocationEventMovementHelper;

import java.util.List;

public interface MovementServiceSettingsContract {
    boolean disabled();

    boolean getEnabled();

    int getActiveLocReqPriority();

    long getActiveLocReqExpDurationMillis();

    int getBatteryEventMinutesAgo();

    boolean getEnableActiveLocationEventTracker();

    LocationEventMovementHelper.Config getLocationMovementHelperConfig();

    List<MovementLocationListener> getMovementLocationListeners();

    PowerBatteryHelperContract getPowerBatteryHelper();

    /**
     * Default bodies for interface methods, called statically with the implementing instance.
     */
    public static final class DefaultImpls {
        public static boolean disabled(MovementServiceSettingsContract $this) {
            // disabled is always the inverse of getEnabled, so implementations only need to supply
            // getEnabled.
            return !$this.getEnabled();
        }
    }
}

package io.vallelin.tracking.core.events.models.types;

/**
 * A detected movement; the int codes are those of Play services' DetectedActivity, and the
 * constants mirror the EventName.MOVEMENT_* names.
 */
public enum MovementType {

    IN_VEHICLE(0),
    ON_BICYCLE(1),
    ON_FOOT(2),
    STILL(3),
    UNKNOWN(4),
    TILTING(5),
    /**
     * WALKING is 7, not 6. Take the code from getActivityType, never from ordinal().
     */
    WALKING(7),
    RUNNING(8);

    private final int activityType;

    MovementType(int activityType) {
        this.activityType = activityType;
    }

    public final int getActivityType() {
        return activityType;
    }
}

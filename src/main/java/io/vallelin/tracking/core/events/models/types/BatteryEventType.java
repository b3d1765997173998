/*
 * Classifies a battery event as charging, discharging, unchanged or unknown.
 */
package io.vallelin.tracking.core.events.models.types;

public enum BatteryEventType {

    UNKNOWN,
    DISCHARGING,
    NO_CHANGE,
    CHARGING
}

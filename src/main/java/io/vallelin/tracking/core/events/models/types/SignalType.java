/*
 * Source technology of a signal: Wi-Fi, BLE, Bluetooth classic, BT_DUAL or unknown.
 */
package io.vallelin.tracking.core.events.models.types;

public enum SignalType {

    UNKNOWN,
    WIFI,
    BLE,
    BT_CLASSIC,
    BT_DUAL
}

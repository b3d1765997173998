/*
 * Kind of change recorded for a signal: discovered, connected, disconnected, changed or unknown.
 */
package io.vallelin.tracking.core.events.models.types;

public enum SignalEventType {

    UNKNOWN,
    DISCOVERED,
    CONNECTED,
    DISCONNECTED,
    CHANGED
}

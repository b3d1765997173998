/*
 * Records whether external power was connected, disconnected or unknown.
 */
package io.vallelin.tracking.core.events.models.types;

public enum PowerEventType {

    UNKNOWN,
    DISCONNECTED,
    CONNECTED
}

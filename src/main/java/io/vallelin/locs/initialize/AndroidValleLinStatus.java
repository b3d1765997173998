/*
 * Outcome codes for initialization, data sending, permission checks and shutdown, plus an unknown
 * error.
 */
package io.vallelin.locs.initialize;

public enum AndroidValleLinStatus {
    INITIALIZATION_SUCCESSFUL,
    INITIALIZATION_FAILED,
    DATA_SENT_SUCCESSFUL,
    LOCATION_PERMISSION_MISSING,
    DATA_SENT_FAILURE,
    SHUTDOWN_SUCCESSFUL,
    SHUTDOWN_FAILURE,
    UNKNOWN_ERROR
}

package io.vallelin.tracking.core.events.models.contracts;

/**
 * Base message contract
 */
public interface BaseTrackingCoreContract {
}

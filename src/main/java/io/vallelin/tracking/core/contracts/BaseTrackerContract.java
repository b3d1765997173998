/*
 * Extends BaseTrackingCoreContract and declares no members of its own.
 */
package io.vallelin.tracking.core.contracts;

import io.vallelin.tracking.core.events.models.contracts.BaseTrackingCoreContract;

public interface BaseTrackerContract extends BaseTrackingCoreContract {
}

package io.vallelin.tracking.core.events.models.contracts;

/**
 * A message representing an update to a detected activity
 */
public interface DetectedActivityContract extends BaseTrackingCoreContract{

    int getConfidence();

    int getType();
}

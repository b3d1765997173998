package io.vallelin.tracking.core.events.models.contracts

/**
 * A message representing an update to a detected activity
 */
interface DetectedActivityContract : BaseTrackingCoreContract{

    /**
     * Read-only, and outside EventContract, so no id or timestamp comes with it.
     */
    val confidence: Int

    val type: Int
}

/*
 * Defines a check for whether a movement type is in progress at a given time, and derives its
 * negation from it.
 */
package io.vallelin.tracking.movement.lite.contracts

import io.vallelin.tracking.core.events.models.types.MovementType

interface MovementHelperContract {

    /**
     * timeMillis defaults to the current epoch milliseconds when omitted.
     */
    fun isInProgress(movementType: MovementType, timeMillis: Long = System.currentTimeMillis()): Boolean

    /**
     * The default simply negates isInProgress for the same time, so implementers only need
     * isInProgress.
     */
    fun isNotInProgress(movementType: MovementType, timeMillis: Long = System.currentTimeMillis()): Boolean {
        return !isInProgress(movementType, timeMillis)
    }
}

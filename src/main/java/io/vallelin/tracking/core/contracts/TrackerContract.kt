/*
 * Tracker contract for one TrackerType: suspending start and stop calls report their outcome
 * through a Result callback, which defaults to doing nothing.
 */
package io.vallelin.tracking.core.contracts

import io.vallelin.tracking.core.events.models.types.TrackerType

interface TrackerContract : BaseTrackerContract {

    val trackerType: TrackerType
    val dbEntityListener: DbEntityListener?

    suspend fun startTracking(callback: (Result<Unit>) -> Unit = {})

    suspend fun stopTracking(callback: (Result<Unit>) -> Unit = {})

}

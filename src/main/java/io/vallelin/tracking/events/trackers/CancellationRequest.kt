/*
 * Holds when a cancellation was requested and tells whether that preceded a launch.
 */
package io.vallelin.tracking.events.trackers

internal data class CancellationRequest(val nanoTimeOfRequest: Long) {

    fun isBeforeLaunchNanoTime(launchNanoTime: Long): Boolean {
        return nanoTimeOfRequest < launchNanoTime
    }
}

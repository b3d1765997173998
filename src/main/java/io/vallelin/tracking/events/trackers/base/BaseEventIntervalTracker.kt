/*
 * Runs a polling loop that saves an entity every delayIntervalMillis until a CancellationElement
 * arrives on the shared channel. startTracking suspends while two child coroutines run: one
 * fetches and saves entities and reports each outcome to onResult, while the other waits on the
 * channel. stopTracking sends that element, so it has to run in another coroutine to end the loop.
 */
package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.CancellationElement
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class BaseEventIntervalTracker<ENTITY>(
    override val delayIntervalMillis: Long,
    override val trackingDatabase: TrackingDatabase,
    internal val channel: Channel<CancellationElement> = Channel(Channel.BUFFERED)
): EventIntervalTrackingContract<ENTITY>, EventTrackerContract<ENTITY> {

    override suspend fun startTracking(onResult: (result: Result<Unit>) -> Unit) {
        coroutineScope {
            val trackingJob: Job = launch {
                while (isActive) {

                    // A null entity skips saving for this round, but the loop still waits the full
                    // interval.
                    provideEntityOrNull()?.let {
                        // runCatching turns a failed save into a failure Result, so the loop keeps
                        // running.
                        val currentResult = runCatching { saveEvent(it) }
                        onResult.invoke(currentResult)
                    }

                    delay(delayIntervalMillis)
                }
            }

            // Stops the tracking loop once the first CancellationElement arrives
            launch {
                for (cancellationElement in channel) {
                    trackingJob.cancel()
                    cancel()
                    break
                }
            }
        }
    }

    override suspend fun stopTracking(onResult: (result: Result<Unit>) -> Unit) {
        // The send suspends only when the buffer is full, and a closed channel makes it fail,
        // which yields a failure Result.
        val result = kotlin.runCatching {
            channel.send(CancellationElement)
        }

        if (result.isSuccess) {
            xLog.d("${provideSourceOfEvent()} Successfully sent CancellationElement")
        }

        if (result.exceptionOrNull() != null) {
            xLog.d("${provideSourceOfEvent()} Failed to send CancellationElement")
        }

        onResult.invoke(result)
    }

}

/*
 * Saves an in-memory event on the IO dispatcher when tracking starts, then saves the same entity
 * again every delayIntervalMillis with its duration refreshed to the time since start. Each save
 * reports its outcome through the caller's onResult. Each save runs the base save, then the
 * optional listener, then the ListenerManager broadcast. Stopping cancels the whole scope.
 */
package io.vallelin.tracking.events.trackers.inmemory

import android.os.SystemClock
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.events.trackers.base.BaseEventEntityIntervalTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class InMemoryTracker(
    trackingDatabase: TrackingDatabase,
    intervalMillis: Long,
    override val dbEntityListener: DbEntityListener?
) : BaseEventEntityIntervalTracker(intervalMillis, trackingDatabase) {

    override val trackerType: TrackerType = TrackerType.IN_MEMORY_TRACKER

    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Base for getElapsedTime: if start is at 10,000 ms and a save happens at 70,000 ms, the
     * duration is 60,000.
     */
    var startTimeMillis = 0L

    override suspend fun startTracking(onResult: (Result<Unit>) -> Unit) {

        ioScope.launch {
            startTimeMillis = SystemClock.elapsedRealtime()

            val entity: SimpleEventEntity = provideEntityOrNull()

            persist(entity, onResult)

            // Persist the same entity again after every interval while the scope is active.
            while (isActive) {
                delay(delayIntervalMillis)
                // Each save runs as a separate child coroutine, so the loop keeps its pace instead
                // of waiting for a slow save.
                ioScope.launch {
                    persist(entity, onResult)
                }
            }
        }
    }

    override suspend fun stopTracking(onResult: (Result<Unit>) -> Unit) {

        // Cancelling the scope ends the loop and any pending child saves together.
        onResult(runCatching { ioScope.cancel() })
    }

    private suspend fun persist(entity: SimpleEventEntity, onResult: (Result<Unit>) -> Unit) {

        // This changes the shared entity, so every save writes the same object with the latest
        // duration.
        entity.durationMillis = getElapsedTime()
        onResult(runCatching { saveEvent(entity) })
    }

    override suspend fun provideEntityOrNull(): SimpleEventEntity {

        return SimpleEventEntity(
            eventName = EventName.IN_MEMORY.name,
            source = provideSourceOfEvent()
        )
    }

    override suspend fun saveEvent(entity: SimpleEventEntity) {

        // A failed base save is only logged, so persist's runCatching sees failures only from the
        // listener broadcast below.
        runCatching { super.saveEvent(entity) }
            .onFailure { xLog.e(it) }
            .onSuccess { xLog.d("Success") }

        runCatching { dbEntityListener?.onDbEntity(entity) }
        // The round trip works because the name came from EventName.IN_MEMORY.name.
        ListenerManager.notifyAllEventName(EventName.valueOf(entity.eventName))
    }

    fun getElapsedTime(): Long = SystemClock.elapsedRealtime() - startTimeMillis
}

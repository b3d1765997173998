/*
 * Keeps one process-wide registry of event listeners and location listeners, and passes each
 * notification to every registered listener in a coroutine on the IO dispatcher. Callers register
 * or unregister listeners, and producers call the notifyAll methods. A separate provider answers
 * point-in-time queries. It can be replaced through setProvider and starts as a fallback that
 * returns fixed values.
 */
package io.vallelin.tracking.events.contracts

import android.location.Location
import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.tracking.core.events.models.types.TransitionType
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ListenerManager : ListenerManagerContract {

    /**
     * A copy-on-write set, so each dispatch iterates a snapshot and listeners added or removed
     * during a dispatch raise no ConcurrentModificationException. A listener registered twice is
     * stored once.
     */
    internal val locationResultListeners: MutableSet<LocationUpdateListener> =
            CopyOnWriteArraySet()

    internal val eventListeners: MutableSet<EventListener> =
            CopyOnWriteArraySet()

    // Fallback provider used until a real one is set via setProvider
    @Volatile
    override var currentEventProvider: CurrentEventProvider = object: CurrentEventProvider {
        override fun queryBatteryEventType(timestamp: Long): BatteryEventType {
            return BatteryEventType.DISCHARGING
        }

        override fun queryPowerEventType(timestamp: Long): PowerEventType {
            return PowerEventType.UNKNOWN
        }

        override fun queryMovementType(timestamp: Long): MovementType {
            return MovementType.UNKNOWN
        }

    }

    /**
     * Shared by every notify method. The launched jobs are not awaited, so these methods return
     * before any listener runs.
     */
    internal val notifyScope = CoroutineScope(Dispatchers.IO)


    /**
     * Synchronized only guards the launch. Delivery happens later on an IO thread, so two
     * notifications may reach listeners in either order.
     */
    @Synchronized
    override fun notifyAllBatteryEventType(batteryEventType: BatteryEventType) {
        notifyScope.launch {
            eventListeners.forEach { listener ->
                listener.onBatteryEventType(batteryEventType)
            }
        }.start()
    }

    @Synchronized
    override fun notifyAllEventName(eventName: EventName) {
        notifyScope.launch {
            eventListeners.forEach { listener ->
                listener.onEventName(eventName)
            }
        }.start()
    }

    @Synchronized
    override fun notifyAllLocationResult(locations: List<Location>) {
        // Every location listener receives the same list instance that was passed in here.
        notifyScope.launch {
            locationResultListeners.forEach { listener ->
                listener.onLocationsReceived(locations)
            }
        }.start()
    }

    @Synchronized
    override fun notifyAllMovementType(
            movementType: MovementType,
            transitionType: TransitionType
    ) {
        notifyScope.launch {
            eventListeners.forEach { listener ->
                listener.onMovementEvent(movementType, transitionType)
            }
        }.start()
    }

    @Synchronized
    override fun notifyAllPowerEventType(powerEventType: PowerEventType) {
        notifyScope.launch {
            eventListeners.forEach { listener ->
                listener.onPowerEventType(powerEventType)
            }
        }.start()
    }

    @Synchronized
    override fun registerEventListener(eventListener: EventListener) {
        eventListeners.add(eventListener)
    }

    @Synchronized
    override fun registerListener(locationUpdateListener: LocationUpdateListener) {
        locationResultListeners.add(locationUpdateListener)
    }

    @Synchronized
    override fun setProvider(provider: CurrentEventProvider) {
        currentEventProvider = provider
    }

    @Synchronized
    override fun unregisterEventListener(eventListener: EventListener) {
        // Removing a listener that was never registered does nothing.
        eventListeners.remove(eventListener)
    }

    @Synchronized
    override fun unregisterListener(locationUpdateListener: LocationUpdateListener) {
        locationResultListeners.remove(locationUpdateListener)
    }

    @Synchronized
    fun clearListeners() {
        eventListeners.clear()
        locationResultListeners.clear()
    }

    /**
     * Counts only event listeners, not location listeners.
     */
    @Synchronized
    fun getEventListenersListSize(): Int {
        return eventListeners.size
    }

}

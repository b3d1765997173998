package io.vallelin.tracking.events.contracts

import android.location.Location
import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.tracking.core.events.models.types.TransitionType

/** The in-process event bus (ListenerManager). */
interface ListenerManagerContract {
    var currentEventProvider: CurrentEventProvider
    fun notifyAllBatteryEventType(batteryEventType: BatteryEventType)
    fun notifyAllEventName(eventName: EventName)
    fun notifyAllLocationResult(locations: List<Location>)
    fun notifyAllMovementType(movementType: MovementType, transitionType: TransitionType)
    fun notifyAllPowerEventType(powerEventType: PowerEventType)
    fun registerEventListener(eventListener: EventListener)
    fun registerListener(locationUpdateListener: LocationUpdateListener)
    fun setProvider(provider: CurrentEventProvider)
    fun unregisterEventListener(eventListener: EventListener)
    fun unregisterListener(locationUpdateListener: LocationUpdateListener)
}

/** Answers what the battery, power and movement state was at a time. */
interface CurrentEventProvider {
    fun queryBatteryEventType(timestamp: Long): BatteryEventType
    fun queryPowerEventType(timestamp: Long): PowerEventType
    fun queryMovementType(timestamp: Long): MovementType
}

/** Told of each battery, event-name, movement and power event the bus carries. */
interface EventListener {
    fun onBatteryEventType(batteryEventType: BatteryEventType)
    fun onEventName(eventName: EventName)
    fun onMovementEvent(movementType: MovementType, transitionType: TransitionType)
    fun onPowerEventType(powerEventType: PowerEventType)
}

/** Told of each batch of locations the bus carries. */
interface LocationUpdateListener {
    fun onLocationsReceived(locations: List<Location>)
}

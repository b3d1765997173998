package io.vallelin.tracking.movement.lite.collection

import android.location.Location
import android.os.Looper
import io.vallelin.location.FallbackLocationProvider
import io.vallelin.location.base.XLocationAvailability
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResult
import io.vallelin.tracking.core.events.db.entity.LocationEventEntity
import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.tracking.core.events.models.types.TransitionType
import io.vallelin.tracking.events.contracts.EventListener
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.movement.lite.collection.states.InitialState
import io.vallelin.tracking.movement.lite.collection.states.NotInVehicleState
import io.vallelin.tracking.movement.lite.contracts.MovementServiceContract
import io.vallelin.tracking.movement.lite.helpers.LocationEventMovementHelper
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.android.permissions.PermissionsUtils
import io.vallelin.utils.core.fsm.Fsm
import io.vallelin.utils.core.fsm.FsmOwnerContract
import io.vallelin.utils.logging.xLog

/**
 * Follows the movement through the states of its [fsm]: the movement, power and battery events of the
 * ListenerManager go to the current state. While in a vehicle and charging, the state asks for active
 * location updates: each location is stored (LOCATION_ACTIVE_UPDATE) and handed to the settings' listeners.
 */
class MovementCollector(
    val movementService: MovementServiceContract,
    val trackingDatabase: TrackingDatabase
) : FsmOwnerContract, EventListener {

    override val fsm: Fsm = Fsm(this)

    val settings get() = movementService.movementServiceSettings

    val movementHelper = LocationEventMovementHelper(trackingDatabase.locationEventDao(), settings.locationMovementHelperConfig)

    @Volatile
    private var activeLocationProvider: FallbackLocationProvider? = null

    fun start() = fsm.transition(InitialState())

    /** Leaves the movement states (active updates end) and stops listening. */
    fun stop() {
        ListenerManager.unregisterEventListener(this)
        fsm.transition(NotInVehicleState())
    }

    override fun onMovementEvent(movementType: MovementType, transitionType: TransitionType) {
        // Leaving a movement is no movement of that kind.
        fsm.onEvent(if (transitionType == TransitionType.ACTIVITY_TRANSITION_EXIT) MovementType.UNKNOWN else movementType)
    }

    override fun onPowerEventType(powerEventType: PowerEventType) = fsm.onEvent(powerEventType)

    override fun onBatteryEventType(batteryEventType: BatteryEventType) = fsm.onEvent(batteryEventType)

    override fun onEventName(eventName: EventName) {}

    @Synchronized
    fun startActiveLocationUpdates() {
        if (!settings.enableActiveLocationEventTracker || activeLocationProvider != null) return
        if (!PermissionsUtils.hasLocationPermission(movementService.appContext)) return
        val request = XLocationRequest(
            interval = 1_000L, fastestInterval = 1_000L,
            priority = settings.activeLocReqPriority,
            expirationDuration = settings.activeLocReqExpDurationMillis)
        activeLocationProvider = FallbackLocationProvider(movementService.appContext, true, locationCallback).also {
            it.requestLocationUpdates(request, Looper.getMainLooper())
        }
    }

    @Synchronized
    fun stopActiveLocationUpdates() {
        activeLocationProvider?.removeLocationUpdates()
        activeLocationProvider = null
    }

    private val locationCallback = object : XLocationCallback {
        override suspend fun onLocationAvailability(locationAvailability: XLocationAvailability) {}

        override suspend fun onLocationResult(locationResult: XLocationResult) {
            onActiveLocations(locationResult.allLocations())
        }
    }

    fun onActiveLocations(locations: List<Location>) {
        runCatching {
            trackingDatabase.locationEventDao().insertOrReplace(locations.map { location ->
                LocationEventEntity(
                    eventName = EventName.LOCATION_ACTIVE_UPDATE.name, locTime = location.time,
                    speed = location.speed, latitude = location.latitude, longitude = location.longitude,
                    source = javaClass.simpleName, passiveRequest = false)
            })
        }.onFailure { xLog.e(it) }
        settings.movementLocationListeners.forEach { it.onLocationsReceived(MovementType.IN_VEHICLE, locations) }
        ListenerManager.notifyAllLocationResult(locations)
    }
}

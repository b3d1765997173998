package io.vallelin.tracking.movement.lite

import android.content.Context
import io.vallelin.tracking.movement.lite.collection.MovementCollector
import io.vallelin.tracking.movement.lite.contracts.MovementServiceContract
import io.vallelin.tracking.persistence.db.TrackingDatabase

/**
 * The SDK's movement detection, one per process: while enabled, its [MovementCollector] follows the
 * movement, power and battery events of the ListenerManager through its states, and asks for active
 * location updates while in a vehicle and charging. The SDK core creates it (MovementServiceEntity).
 */
class MovementService private constructor(
    context: Context,
    @Volatile private var settings: MovementServiceSettings
) : MovementServiceContract {

    override val appContext: Context = context.applicationContext

    override val movementServiceSettings: MovementServiceSettings get() = settings

    val trackingDatabase: TrackingDatabase = TrackingDatabase.getInstance(appContext)

    @Volatile
    var movementCollector: MovementCollector? = null
        private set

    /** New settings: the collector stops and, while enabled, a new one starts from its initial state. */
    @Synchronized
    fun reinitialize(movementServiceSettings: MovementServiceSettings): MovementService {
        stop()
        settings = movementServiceSettings
        start()
        return this
    }

    @Synchronized
    private fun start() {
        if (settings.disabled()) return
        movementCollector = MovementCollector(this, trackingDatabase).also { it.start() }
    }

    @Synchronized
    private fun stop() {
        movementCollector?.stop()
        movementCollector = null
    }

    companion object {

        @Volatile
        var INSTANCE: MovementService? = null
            private set

        fun isInitialized(): Boolean = INSTANCE != null

        fun get(): MovementService = INSTANCE ?: throw IllegalStateException("MovementService is not initialized")

        @Synchronized
        fun initialize(context: Context, movementServiceSettings: MovementServiceSettings): MovementService =
            INSTANCE?.reinitialize(movementServiceSettings)
                ?: MovementService(context, movementServiceSettings).also { service ->
                    INSTANCE = service
                    service.start()
                }

        /** Stops the collector and forgets the service (the SDK is switched off). */
        @Synchronized
        fun shutdown() {
            INSTANCE?.stop()
            INSTANCE = null
        }
    }
}

package io.vallelin.tracking.events

import android.content.Context
import io.vallelin.tracking.core.contracts.TrackerContract
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.EventNetworkingContract
import io.vallelin.tracking.events.trackers.inmemory.InMemoryTracker
import io.vallelin.tracking.events.trackers.lifecycle.AppStateTracker
import io.vallelin.tracking.events.trackers.uimode.UiModeChannelReceiverTracker
import io.vallelin.tracking.events.trackers.uimode.UiModeTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The SDK's event tracking, one per process: runs the trackers the settings enable (each storing its
 * events in the TrackingDatabase) and holds the [EventNetworking] that sends what they stored.
 * The SDK core creates it and renews its settings (EventServiceEntity).
 */
class EventService private constructor(
    context: Context,
    @Volatile private var eventServiceSettings: EventServiceSettings
) {

    /**
     * The application context is kept so that the process-wide instance does not hold on to an
     * Activity.
     */
    private val appContext: Context = context.applicationContext

    val trackingDatabase: TrackingDatabase = TrackingDatabase.getInstance(appContext)

    /**
     * Read without a lock from any thread; reinitialize swaps in a new instance.
     */
    @Volatile
    var eventNetworkingContract: EventNetworkingContract = provideEventNetworking(eventServiceSettings)
        private set

    /**
     * SupervisorJob keeps one failing tracker from cancelling the scope or the other trackers.
     */
    private val trackerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var trackers: List<TrackerContract> = emptyList()

    fun getEventServiceSettings(): EventServiceSettings = eventServiceSettings

    /** New settings: the running trackers stop, and those the new settings enable start. */
    @Synchronized
    fun reinitialize(eventServiceSettings: EventServiceSettings): EventService {
        // stopTracking runs in launched coroutines, so old trackers may still be stopping when the
        // new ones start.
        stopTrackers()
        this.eventServiceSettings = eventServiceSettings
        // Rebuilt on every reinitialize; a caller holding the previous contract keeps the old
        // settings.
        eventNetworkingContract = provideEventNetworking(eventServiceSettings)
        startTrackers()
        return this
    }

    private fun provideEventNetworking(settings: EventServiceSettings): EventNetworkingContract =
        EventNetworking(context = appContext, eventServiceSettings = settings, trackingDatabase = trackingDatabase)

    /** The long-running trackers of the enabled tracker types; the job info tracker runs with the event work. */
    private fun provideTrackers(settings: EventServiceSettings): List<TrackerContract> =
        if (!settings.enabled) emptyList() else settings.enabledTrackers.mapNotNull { trackerType ->
            when (trackerType) {
                TrackerType.IN_MEMORY_TRACKER ->
                    InMemoryTracker(trackingDatabase, settings.inMemoryIntervalMillis, settings.dbEntityListener)
                TrackerType.APP_STATE_TRACKER ->
                    AppStateTracker(appContext, trackingDatabase, settings.appStateTrackerDelayMillis, settings.dbEntityListener)
                TrackerType.UI_MODE_TRACKER ->
                    UiModeTracker(appContext, trackingDatabase, settings.uiModeTrackerIntervalMillis, settings.dbEntityListener)
                TrackerType.UI_MODE_RECEIVER_TRACKER ->
                    UiModeChannelReceiverTracker(appContext, trackingDatabase = trackingDatabase, dbEntityListener = settings.dbEntityListener)
                else -> null
            }
        }

    @Synchronized
    private fun startTrackers() {
        // The list is assigned before launching, so stopTrackers always sees every tracker started
        // here.
        trackers = provideTrackers(eventServiceSettings)
        trackers.forEach { tracker ->
            trackerScope.launch {
                // Failures are only logged at debug level; a failed tracker is not restarted.
                tracker.startTracking { result -> result.exceptionOrNull()?.let { xLog.d("${tracker.trackerType}: $it") } }
            }
        }
    }

    @Synchronized
    private fun stopTrackers() {
        // The list is cleared first, so a second stop finds nothing and no tracker is stopped
        // twice.
        val running = trackers
        trackers = emptyList()
        running.forEach { tracker -> trackerScope.launch { tracker.stopTracking {} } }
    }

    companion object {

        @Volatile
        var INSTANCE: EventService? = null
            private set

        fun isInitialized(): Boolean = INSTANCE != null

        fun getOrNull(): EventService? = INSTANCE

        /**
         * Throws before the first initialize and after shutdown.
         */
        fun get(): EventService = INSTANCE ?: throw IllegalStateException("EventService is not initialized")

        /**
         * With a live instance, the context argument is ignored and only the settings are applied.
         */
        @Synchronized
        fun initialize(context: Context, eventServiceSettings: EventServiceSettings): EventService =
            INSTANCE?.reinitialize(eventServiceSettings)
                ?: EventService(context, eventServiceSettings).also { service ->
                    INSTANCE = service
                    // Started after INSTANCE is set, so get() already works while trackers start.
                    service.startTrackers()
                }

        /** Stops the trackers and forgets the service (the SDK is switched off). */
        @Synchronized
        fun shutdown() {
            // The scope is not cancelled, so stopTracking coroutines still run after INSTANCE is
            // cleared.
            INSTANCE?.stopTrackers()
            // A later initialize builds a new service with its own scope.
            INSTANCE = null
        }
    }
}

package io.vallelin.tracking.events

import android.content.Context
import io.vallelin.location.BroadcastReceiverConfig
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.contracts.UniqueIdProviderContract
import io.vallelin.tracking.core.events.models.types.AggregationName
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.EventApiContract
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.events.utils.AndroidApiLevelHelper

/**
 * Immutable settings record; the is* checks compare against the list parameters as passed in, so
 * an empty list disables every event, aggregation or tracker. Parameters with defaults sit before
 * required ones, so callers must use named arguments to skip them.
 */
data class EventServiceSettings(

    // Whether the event service is enabled or not.
    override val enabled: Boolean,

    // Whether to request passive location on Android 10 and above.
    override val passiveLocReqAndroid10Enabled: Boolean,
    override val locationManagerEnabled: Boolean,

    // List of enabled trackers.
    override val enabledTrackers: List<TrackerType>,

    // List of tracked events.
    override val trackedEvents: List<EventName>,

    // List of tracked aggregations.
    override val trackedAggregations: List<AggregationName>,

    // Interval for power tracker in milliseconds.
    override val powerIntervalMillis: Long,

    // Interval for UI mode tracker in milliseconds.
    override val uiModeTrackerIntervalMillis: Long,

    // Unique ID provider.
    override val uniqueIdProvider: UniqueIdProviderContract<Context>,

    // Event API contract.
    override val eventApiContract: EventApiContract,

    // Limit for events. By default, it's set to 100 events.
    override val eventLimit: Long = 100,

    // Limit for aggregations. By default, it's set to 100 aggregations.
    override val aggregationLimit: Long = 100,

    // Configuration for the broadcast receiver of the passive location event manager.
    override val passiveLocationEventManagerBroadcastReceiverConfig: BroadcastReceiverConfig,

    // Listener for database entity operations.
    override val dbEntityListener: DbEntityListener?,

    // In-memory interval in milliseconds.
    override val inMemoryIntervalMillis: Long,
    override val minJobInfoCount: Int,

    // Interval for job info tracker in milliseconds.
    override val jobInfoTrackerIntervalMillis: Long,

    // Helper contract for scheduling jobs.
    override val jobSchedulerHelperContract: JobSchedulerHelperContract,

    // Limit for job infos sent.
    override val jobInfoSendLimit: Long,

    // Passive location request interval.
    override val passiveInterval: Long,

    // Fastest passive location request interval.
    override val passiveFastestInterval: Long,

    // Passive location request expiration duration.
    override val passiveExpirationDuration: Long,

    // List of additional permissions. By default, it's an empty list.
    override val additionalPermissions: List<String> = emptyList(),

    // Delay for app state tracker in milliseconds.
    override val appStateTrackerDelayMillis: Long
) : EventServiceSettingsContract {

    /**
     * Membership test uses equals on the enum-like value; duplicates in the list have no effect,
     * and an empty list makes this return false for every event.
     */
    override fun isTracked(eventName: EventName): Boolean = trackedEvents.contains(eventName)

    /**
     * Same rule as for events: only names present in trackedAggregations count, so
     * aggregationLimit matters only for names listed here.
     */
    override fun isTracked(aggregationName: AggregationName): Boolean =
        trackedAggregations.contains(aggregationName)

    /**
     * A tracker absent from enabledTrackers stays off even when enabled is true; this check does
     * not consult enabled at all.
     */
    override fun isTrackerEnabled(trackerType: TrackerType): Boolean = enabledTrackers.contains(trackerType)

    /**
     * Passive location requests are always enabled below Android 10; on Android 10 and above
     * only when [passiveLocReqAndroid10Enabled] is set.
     */
    override fun passiveLocRequestsEnabledForApiLevel(): Boolean =
        (AndroidApiLevelHelper.INSTANCE.isAndroid10AndAbove()
                && passiveLocReqAndroid10Enabled) ||
                (AndroidApiLevelHelper.INSTANCE.isAndroidBelow10())

}

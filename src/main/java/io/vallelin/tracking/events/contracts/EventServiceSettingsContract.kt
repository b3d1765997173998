package io.vallelin.tracking.events.contracts

import android.content.Context
import io.vallelin.location.BroadcastReceiverConfig
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract
import io.vallelin.tracking.core.contracts.UniqueIdProviderContract
import io.vallelin.tracking.core.events.models.types.AggregationName
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType

/** What the event service runs from: which trackers, events and aggregations, the limits and intervals. */
interface EventServiceSettingsContract {
    val enabled: Boolean
    val passiveLocReqAndroid10Enabled: Boolean
    val locationManagerEnabled: Boolean
    val enabledTrackers: List<TrackerType>
    val trackedEvents: List<EventName>
    val trackedAggregations: List<AggregationName>
    val powerIntervalMillis: Long
    val uiModeTrackerIntervalMillis: Long
    val uniqueIdProvider: UniqueIdProviderContract<Context>
    val eventApiContract: EventApiContract
    val eventLimit: Long
    val aggregationLimit: Long
    val passiveLocationEventManagerBroadcastReceiverConfig: BroadcastReceiverConfig
    val dbEntityListener: DbEntityListener?
    val inMemoryIntervalMillis: Long
    val minJobInfoCount: Int
    val jobInfoTrackerIntervalMillis: Long
    val jobSchedulerHelperContract: JobSchedulerHelperContract
    val jobInfoSendLimit: Long
    val passiveInterval: Long
    val passiveFastestInterval: Long
    val passiveExpirationDuration: Long
    val additionalPermissions: List<String>
    val appStateTrackerDelayMillis: Long

    fun isTracked(eventName: EventName): Boolean

    fun isTracked(aggregationName: AggregationName): Boolean

    fun isNotTracked(eventName: EventName): Boolean = !isTracked(eventName)

    fun isTrackerEnabled(trackerType: TrackerType): Boolean

    fun passiveLocRequestsEnabledForApiLevel(): Boolean
}

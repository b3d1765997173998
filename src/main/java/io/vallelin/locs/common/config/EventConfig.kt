/*
 * Holds event-tracking settings that Gson fills from JSON, matching each field to the key in its
 * @SerializedName annotation. Every constructor parameter has a default, so Kotlin generates a
 * no-argument constructor; Gson can then start from these defaults and replace only the fields
 * whose keys appear in the input. The fields are var, so code holding an instance can change them
 * after parsing. The JSON keys live as private constants in the companion object.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * Most time values are stored in milliseconds through TimeUnit, for example 10 minutes as 600,000,
 * 1 hour as 3,600,000 and 1 day as 86,400,000. The 120-day passive interval is 10,368,000,000 ms,
 * which is beyond the Int range and needs Long. passiveFastestInterval and
 * appStateTrackerDelayMillis are raw millisecond literals, maxJobInfoAgeDays counts days, and the
 * three tracker and event strings default to empty.
 */
data class EventConfig(

    @SerializedName(ENABLE_NATIVE_LOCATION_MANAGER_SERIALIZED_NAME)
    var enableNativeLocMgr: Boolean = false,

    @SerializedName(USE_GAID_SERIALIZED_NAME)
    var useGaid: Boolean = false,

    @SerializedName(ENABLED_TRACKERS_SERIALIZED_NAME)
    var enabledTrackers: String = "",

    @SerializedName(TRACKED_EVENTS_SERIALIZED_NAME)
    var trackedEvents: String = "",

    @SerializedName(TRACKED_AGGREGATIONS_SERIALIZED_NAME)
    var trackedAggregations: String = "",

    @SerializedName(POWER_INTERVAL_MILLIS_SERIALIZED_NAME)
    var powerIntervalMillis: Long = TimeUnit.MINUTES.toMillis(10),

    @SerializedName(UI_MODE_TRACKER_INTERVAL_MILLIS_SERIALIZED_NAME)
    var uiModeTrackerIntervalMillis: Long = TimeUnit.HOURS.toMillis(1),

    @SerializedName(EVENT_LIMIT_SERIALIZED_NAME)
    var eventLimit: Long = 100,

    @SerializedName(AGGREGATION_LIMIT_SERIALIZED_NAME)
    var aggregationLimit: Long = 100,

    @SerializedName(IN_MEMORY_INTERVAL_MILLIS_SERIALIZED_NAME)
    var inMemoryIntervalMillis: Long = TimeUnit.MINUTES.toMillis(1),

    @SerializedName(UPDATE_AND_SEND_AGGREGATION_MILLIS_SERIALIZED_NAME)
    var updateAndSendAggregationsMinutes: Long = TimeUnit.MINUTES.toMillis(720),// send every 12 hours

    @SerializedName(ENABLED_SERIALIZED_NAME)
    var enabled: Boolean = true,

    @SerializedName(JOB_INFO_TRACKER_INTERVAL_MILLIS_SERIALIZED_NAME)
    var jobInfoTrackerIntervalMillis: Long = TimeUnit.DAYS.toMillis(1),

    @SerializedName(MIN_JOB_INFO_COUNT_SERIALIZED_NAME)
    var minJobInfoCount: Int = 50,

    @SerializedName(PASSIVE_LOC_REQ_ANDROID_10_ENABLED_SERIALIZED_NAME)
    var passiveLocReqAndroid10Enabled: Boolean = true,

    @SerializedName(PASSIVE_EXPIRATION_DURATION_SERIALIZED_NAME)
    var passiveExpirationDuration: Long = TimeUnit.DAYS.toMillis(1),

    @SerializedName(PASSIVE_INTERVAL_SERIALIZED_NAME)
    var passiveInterval: Long = TimeUnit.DAYS.toMillis(120),

    @SerializedName(PASSIVE_FASTEST_INTERVAL_SERIALIZED_NAME)
    var passiveFastestInterval: Long = 1000,

    @SerializedName(APP_STATE_TRACKER_DELAY_MILLIS)
    var appStateTrackerDelayMillis: Long = 5_000,

    @SerializedName(JOB_INFO_SEND_LIMIT)
    var jobInfoSendLimit: Long = 110,

    @SerializedName(MAX_JOB_INFO_AGE_DAYS)
    var maxJobInfoAgeDays: Long = 7
) {
    // Each key here equals its property's name. Keeping the keys in constants means a property can
    // be renamed in Kotlin while the JSON it reads stays the same.
    companion object {
        private const val EVENT_LIMIT_SERIALIZED_NAME = "eventLimit"
        private const val AGGREGATION_LIMIT_SERIALIZED_NAME = "aggregationLimit"
        private const val UI_MODE_TRACKER_INTERVAL_MILLIS_SERIALIZED_NAME =
            "uiModeTrackerIntervalMillis"
        private const val ENABLE_NATIVE_LOCATION_MANAGER_SERIALIZED_NAME = "enableNativeLocMgr"
        private const val USE_GAID_SERIALIZED_NAME = "useGaid"
        private const val POWER_INTERVAL_MILLIS_SERIALIZED_NAME = "powerIntervalMillis"
        private const val IN_MEMORY_INTERVAL_MILLIS_SERIALIZED_NAME = "inMemoryIntervalMillis"
        /**
         * This key's field holds milliseconds despite "Minutes" in its name. Its default of 720
         * minutes becomes 43,200,000 ms, which the inline comment describes as 12 hours.
         */
        private const val UPDATE_AND_SEND_AGGREGATION_MILLIS_SERIALIZED_NAME =
            "updateAndSendAggregationsMinutes"
        private const val ENABLED_TRACKERS_SERIALIZED_NAME = "enabledTrackers"
        private const val TRACKED_EVENTS_SERIALIZED_NAME = "trackedEvents"
        private const val TRACKED_AGGREGATIONS_SERIALIZED_NAME = "trackedAggregations"
        private const val ENABLED_SERIALIZED_NAME = "enabled"
        private const val JOB_INFO_TRACKER_INTERVAL_MILLIS_SERIALIZED_NAME =
            "jobInfoTrackerIntervalMillis"
        private const val MIN_JOB_INFO_COUNT_SERIALIZED_NAME = "minJobInfoCount"
        private const val PASSIVE_LOC_REQ_ANDROID_10_ENABLED_SERIALIZED_NAME =
            "passiveLocReqAndroid10Enabled"
        private const val PASSIVE_EXPIRATION_DURATION_SERIALIZED_NAME = "passiveExpirationDuration"
        private const val PASSIVE_INTERVAL_SERIALIZED_NAME = "passiveInterval"
        private const val PASSIVE_FASTEST_INTERVAL_SERIALIZED_NAME = "passiveFastestInterval"
        /**
         * These three constants have no _SERIALIZED_NAME suffix but serve the same purpose as the
         * rest, each naming one JSON key.
         */
        private const val APP_STATE_TRACKER_DELAY_MILLIS = "appStateTrackerDelayMillis"
        private const val JOB_INFO_SEND_LIMIT = "jobInfoSendLimit"
        private const val MAX_JOB_INFO_AGE_DAYS = "maxJobInfoAgeDays"
    }
}

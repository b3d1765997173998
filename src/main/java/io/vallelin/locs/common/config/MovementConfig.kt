/*
 * Holds movement settings in a mutable data class that Gson fills from JSON, with each key fixed
 * by @SerializedName so renaming a property leaves the JSON format unchanged. Every constructor
 * parameter has a default, so Kotlin emits a no-arg constructor and keys absent from the JSON keep
 * these defaults.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class MovementConfig(
  @SerializedName(ENABLE_ACTIVE_LOCATION_EVENT_TRACKER_SERIALIZED_NAME)
  var enableActiveLocationEventTracker: Boolean = false,
  @SerializedName(ACTIVE_LOC_REQ_PRIORITY_SERIALIZED_NAME)
  var activeLocReqPriority: Int = 102,                    // LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
  @SerializedName(ACTIVE_LOC_REQ_EXP_DURATION_MILLIS_SERIALIZED_NAME)
  var activeLocReqExpDurationMillis: Long = TimeUnit.HOURS.toMillis(2),    // 2 hours
  @SerializedName(BATTERY_EVENT_MINUTES_AGO_SERIALIZED_NAME)
  var batteryEventMinutesAgo: Long = 1,
  @SerializedName(MIN_AVG_SPEED_MPH_SERIALIZED_NAME)
  var minAvgSpeedMph: Float = 10f,
  @SerializedName(MIN_ACCELERATION_METERS_PER_SECOND_SQUARED_SERIALIZED_NAME)
  var minAccelerationMetersPerSecondSquared: Float = 2f,
  @SerializedName("enabled")
  var enabled: Boolean = true
)  {

  /**
   * Each key string matches its property name exactly, and only enabled uses an inline literal, so
   * editing one of these constants changes the JSON key Gson reads and writes.
   */
  companion object {
    private const val ENABLE_ACTIVE_LOCATION_EVENT_TRACKER_SERIALIZED_NAME =
        "enableActiveLocationEventTracker"
    private const val ACTIVE_LOC_REQ_PRIORITY_SERIALIZED_NAME = "activeLocReqPriority"
    private const val ACTIVE_LOC_REQ_EXP_DURATION_MILLIS_SERIALIZED_NAME =
        "activeLocReqExpDurationMillis"
    private const val BATTERY_EVENT_MINUTES_AGO_SERIALIZED_NAME =
        "batteryEventMinutesAgo"
    private const val MIN_AVG_SPEED_MPH_SERIALIZED_NAME = "minAvgSpeedMph"
    private const val MIN_ACCELERATION_METERS_PER_SECOND_SQUARED_SERIALIZED_NAME =
        "minAccelerationMetersPerSecondSquared"
  }
}

/*
 * Holds one power or battery event record whose properties serialize with Gson under snake_case
 * keys, with defaults filled in when the constructor runs.
 */
package io.vallelin.tracking.core.events.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.Event
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.utils.core.time.DateUtils

data class PowerEventEntity @JvmOverloads constructor(
    @SerializedName("created_at")
    override var createdAt: Long = System.currentTimeMillis(),

    @SerializedName("event_name")
    override var eventName: String = EventName.POWER_UPDATE.name,

    @SerializedName("duration_millis")
    override var durationMillis: Long = -1L,

    @SerializedName("year_month_day")
    override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),

    @SerializedName("total")
    override var total: Int = 1,

    @SerializedName("id")
    override var id: Long = 0L,

    @SerializedName(BATTERY_PERCENTAGE)
    override var batteryPercentage: Int = -1,

    @SerializedName(POWER_EVENT_TYPE)
    override var powerEventType: PowerEventType = PowerEventType.UNKNOWN,

    @SerializedName(BATTERY_EVENT_TYPE)
    override var batteryEventType: BatteryEventType = BatteryEventType.UNKNOWN,

    @SerializedName("unique_id")
    override var uniqueId: String = "",

    @SerializedName("source")
    override var source: String = ""
): Event.PowerEventObj.PowerEvent() {
    /**
     * The three key constants must be const val because annotation arguments such as
     * SerializedName need compile-time constants; being public, they let other code use the same
     * JSON keys.
     */
    companion object {
        const val TABLE_NAME = "power_event_entity"
        const val POWER_EVENT_TYPE = "power_event_type"
        const val BATTERY_EVENT_TYPE = "battery_event_type"
        const val BATTERY_PERCENTAGE = "battery_percentage"
    }
}

/*
 * Holds one app-info tracking event: OS version, SDK levels, device make and model, AndroidX use
 * and the lists of granted and denied permissions. It also carries the event fields it overrides
 * from Event.AppInfoEventObj.AppInfoEvent: timestamps, name, count, source, ids and the sent flag.
 * Gson reads and writes each property under its snake_case SerializedName.
 */
package io.vallelin.tracking.core.events.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.tracking.core.events.models.types.Event
import io.vallelin.utils.core.time.DateUtils

/**
 * Numeric version fields default to -1. yearMonthDay's default is computed from the createdAt
 * argument, so an explicit createdAt also sets the day string. copy() reuses the current
 * yearMonthDay, though, so copying with a new createdAt leaves the two out of step unless both are
 * passed.
 */
data class AppInfoEventEntity(

        @SerializedName("os_version_int")
        override var osVersionInt: Int = -1,

        @SerializedName("os_version_string")
        override var osVersionString: String = "",

        @SerializedName("min_sdk_version")
        override var minSdkVersion: Int = -1,

        @SerializedName("target_sdk_version")
        override var targetSdkVersion: Int = -1,

        @SerializedName("permissions_granted")
        override var permissionsGranted: List<String> = emptyList(),

        @SerializedName("permissions_denied")
        override var permissionsDenied: List<String> = emptyList(),

        @SerializedName("created_at")
        override var createdAt: Long = System.currentTimeMillis(),

        @SerializedName("event_name")
        override var eventName: String = "",

        @SerializedName("duration_millis")
        override var durationMillis: Long = -1,

        @SerializedName("year_month_day")
        override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),

        @SerializedName("total")
        override var total: Int = 1,

        @SerializedName("source")
        override var source: String = "",

        @SerializedName("sent")
        override var sent: Boolean = false,

        @SerializedName("id")
        override var id: Long = 1,

        @SerializedName("unique_id")
        override var uniqueId: String = "",

        @SerializedName("model")
        override var model: String = "",

        @SerializedName("manufacturer")
        override var manufacturer: String = "",

        @SerializedName("android_x")
        override var androidX: Boolean = false

): Event.AppInfoEventObj.AppInfoEvent() {

    // True while sent is false, so a newly built entity (sent defaults to false) reports that it
    // should be sent.
    fun shouldSend(): Boolean = !sent

    companion object {
        /**
         * Every column constant below equals the SerializedName of its property, so the column
         * names and the JSON keys are the same strings.
         */
        const val TABLE_NAME = "app_info_event_entity"
        const val OS_VERSION_INT = "os_version_int"
        const val OS_VERSION_STRING = "os_version_string"
        const val MIN_SDK_VERSION = "min_sdk_version"
        const val TARGET_SDK_VERSION = "target_sdk_version"
        const val MANUFACTURER = "manufacturer"
        const val MODEL = "model"
        const val ANDROID_X = "android_x"
        const val PERMISSIONS_DENIED = "permissions_denied"
        const val PERMISSIONS_GRANTED = "permissions_granted"
        const val SENT = "sent"
    }

}

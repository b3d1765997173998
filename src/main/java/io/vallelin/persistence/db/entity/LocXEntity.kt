package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.utils.core.time.DateUtils

/** One captured location (a row of locx) with the device state at capture. */
data class LocXEntity @JvmOverloads constructor(
        @SerializedName("createdAt") var createdAt: Long = System.currentTimeMillis(),
        @SerializedName("day_month_year") var dayMonthYear: String? = DateUtils.formatDayMonthYear(createdAt),
        @SerializedName("id") var id: Long = 0L,
        @SerializedName("lat") var lat: Double = 0.0,
        @SerializedName("lng") var lng: Double = 0.0,
        @SerializedName("alt") var alt: Double? = null,
        @SerializedName("horz_acc") var horz_acc: Float? = null,
        @SerializedName("vert_acc") var vert_acc: Float? = null,
        @SerializedName("hdng") var hdng: Float? = null,
        @SerializedName("speed") var speed: Float? = null,
        @SerializedName("loc_at") var loc_at: Long = 0L,
        @SerializedName("capt_at") var capt_at: Long = createdAt,
        @SerializedName("net") var net: String? = null,
        @SerializedName("bat") var bat: Int = -1,
        @SerializedName("source") var source: String? = null,
        @SerializedName("bgrnd") var bgrnd: Boolean = false,
        @SerializedName("ipv4") var ipv4: String? = null,
        @SerializedName("ipv4_time") var ipv4Time: Long = 0L,
        @SerializedName("ipv6") var ipv6: String? = null,
        @SerializedName("provider") var provider: String? = null,
        @SerializedName("wifi_ssid") var wifi_ssid: String? = null,
        @SerializedName("wifi_bssid") var wifi_bssid: String? = null,
        @SerializedName("all_tech_signals_sent") var all_tech_signals_sent: Boolean = false,
        @SerializedName("tech_signals_gzipped") var tech_signals_gzipped: String? = null
)

/*
 * Holds one location record as a Gson-mappable data class that implements LocXContract, so it can
 * stand in wherever that contract is expected. Each property's SerializedName fixes its JSON key,
 * and these keys differ from the Kotlin names in several places. Unset numbers default to -1 or 0,
 * text defaults to an empty string, and optional sensor readings default to null. The secondary
 * constructor turns any other LocXContract into this entity.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.persistence.core.models.contracts.LocXContract
import io.vallelin.utils.core.time.DateUtils

/**
 * JvmOverloads lets Java callers use the defaults. Parameter order matters because dayMonthYear's
 * default reads createdAt, which must be declared first. Passing only createdAt = 0 therefore
 * makes dayMonthYear the formatted date for time 0, not the current day. Note that
 * tech_signals_gzipped_base64_string is read and written under the key "tech_signals", not under
 * its own name.
 */
data class VisualLocXEntity @JvmOverloads constructor(

    @SerializedName("createdAt")
    override var createdAt: Long = System.currentTimeMillis(),

    @SerializedName("day_month_year")
    override var dayMonthYear: String = DateUtils.formatDayMonthYear(createdAt),

    @SerializedName("id")
    override var id: Long = 0,

    @SerializedName("lat")
    override var lat: Double = -1.0,

    @SerializedName("lng")
    override var lng: Double = -1.0,

    @SerializedName("alt")
    override var alt: Double? = null,

    @SerializedName("horz_acc")
    override var horz_acc: Float? = null,

    @SerializedName("vert_acc")
    override var vert_acc: Float? = null,

    @SerializedName("hdng")
    override var hdng: Float? = null,

    @SerializedName("speed")
    override var speed: Float? = null,

    @SerializedName("loc_at")
    override var loc_at: Long = -1,

    @SerializedName("capt_at")
    override var capt_at: Long = -1,

    @SerializedName("net")
    override var net: String = "",

    @SerializedName("bat")
    override var bat: Int = -1,

    @SerializedName("source")
    override var source: String = "default",

    @SerializedName("bgrnd")
    override var bgrnd: Boolean = true, // Indicates if the Location-event took place in the background/foreground

    @SerializedName("ipv4")
    override var ipv4: String = "",

    @SerializedName("ipv4_time")
    override var ipv4Time: Long = -1,

    @SerializedName("ipv6")
    override var ipv6: String = "",

    @SerializedName("provider")
    override var provider: String = "",

    @SerializedName("wifi_ssid")
    override var wifi_ssid: String = "", // Default value is always empty

    @SerializedName("wifi_bssid")
    override var wifi_bssid: String = "", // Default value is always empty

    @SerializedName("all_tech_signals_sent")
    override var all_tech_signals_sent: Boolean = true,

    @SerializedName("tech_signals_gzipped")
    override var tech_signals_gzipped: String = "",

    @SerializedName("tech_signals")
    override var tech_signals_gzipped_base64_string: String = "",

    @SerializedName("tech_signals_count")
    override var tech_signals_count: Int = 0
) : LocXContract {

    // Copies all 26 contract properties one to one, so no defaults apply. The source's
    // dayMonthYear is kept as it is rather than recomputed from createdAt, and id is carried over
    // unchanged.
    constructor(
        locXContract: LocXContract
    ) : this(
        createdAt = locXContract.createdAt,
        dayMonthYear = locXContract.dayMonthYear,
        id = locXContract.id,
        lat = locXContract.lat,
        lng = locXContract.lng,
        alt = locXContract.alt,
        horz_acc = locXContract.horz_acc,
        vert_acc = locXContract.vert_acc,
        hdng = locXContract.hdng,
        speed = locXContract.speed,
        loc_at = locXContract.loc_at,
        capt_at = locXContract.capt_at,
        net = locXContract.net,
        bat = locXContract.bat,
        source = locXContract.source,
        bgrnd = locXContract.bgrnd,
        ipv4 = locXContract.ipv4,
        ipv4Time = locXContract.ipv4Time,
        ipv6 = locXContract.ipv6,
        provider = locXContract.provider,
        wifi_ssid = locXContract.wifi_ssid,
        wifi_bssid = locXContract.wifi_bssid,
        all_tech_signals_sent = locXContract.all_tech_signals_sent,
        tech_signals_gzipped = locXContract.tech_signals_gzipped,
        tech_signals_gzipped_base64_string = locXContract.tech_signals_gzipped_base64_string,
        tech_signals_count = locXContract.tech_signals_count
    )
}

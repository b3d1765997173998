package io.vallelin.tracking.core.events.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.tracking.core.events.models.types.Event
import io.vallelin.utils.core.time.DateUtils

/**
 * @property [createdAt] Time since epoch in milliseconds
 *
 * @property [durationMillis] Duration in milliseconds
 * @property [eventName] Name of the event
 * @property [yearMonthDay] Date derived from [createdAt]
 * @property [total] Count
 *
 * @property [locTime] Time since epoch of the location (in milliseconds)
 * @property [speed] Speed
 * @property [latitude] Latitude for this location, in degrees
 * @property [longitude] Longitude for this location, in degrees
 *
 * @property [uniqueId] Unique identifier
 * @property [source] Request source
 * @property [passiveRequest] Whether the request was passive
 */
data class LocationEventEntity @JvmOverloads constructor(
                      @SerializedName("created_at")      override var createdAt: Long       =  System.currentTimeMillis(),
                      @SerializedName("event_name")      override var eventName: String     =  "",
                      @SerializedName("duration_millis") override var durationMillis: Long  =  -1,
                      @SerializedName("year_month_day")  override var yearMonthDay: String  =  DateUtils.formatYearMonthDay(createdAt),
                      @SerializedName("total")           override var total: Int            =  1,

                      @SerializedName("id")
                      override var id: Long                   = 0,

                      @SerializedName(LOC_TIME)          override var locTime: Long         =  -1,
                      @SerializedName(SPEED)             override var speed: Float          =  -1f,
                      @SerializedName(LATITUDE)          override var latitude: Double      =  -1.0,
                      @SerializedName(LONGITUDE)         override var longitude: Double     =  -1.0,

                      @SerializedName("unique_id")
                      override var uniqueId: String           =  "",

                      @SerializedName("source")          override var source: String         =  "",
                      @SerializedName(PASSIVE_REQUEST)   override var passiveRequest: Boolean = true

): Event.LocationEventObj.LocationEvent() {

      companion object {
            /**
             * The table name string is kept next to the column keys so the entity's storage names
             * live in one place.
             */
            const val TABLE_NAME       = "location_event_entity"
            /**
             * loc_time is separate from created_at: the location's own timestamp, which defaults
             * to -1 when not set.
             */
            const val LOC_TIME         = "loc_time"
            /**
             * Speed, latitude and longitude also default to -1, so a -1 read back under these keys
             * means no value was supplied.
             */
            const val SPEED            = "speed"
            const val LATITUDE         = "latitude"
            const val LONGITUDE        = "longitude"
            /**
             * passive_request defaults to true when the constructor is not given a value.
             */
            const val PASSIVE_REQUEST  = "passive_request"
      }

}

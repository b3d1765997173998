package io.vallelin.tracking.core.events.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.tracking.core.events.models.types.Event
import io.vallelin.tracking.core.events.models.types.SignalEventType
import io.vallelin.tracking.core.events.models.types.SignalType
import io.vallelin.utils.core.time.DateUtils

/**
 * A [SignalEventEntity] contains information about a Signal.
 * The [SIGNAL_EVENT_TABLE_NAME] constant stores the name of the event table.
 *
 * @property [createdAt] timestamp in Milliseconds when this event record was created.
 * @property [eventName] event name.
 * @property [durationMillis] duration (Milliseconds).
 * @property [yearMonthDay] date relating to this event record, derived from [createdAt] by default.
 * @property [name] signal name.
 * @property [total] signal event total.
 * @property [id] signal event id.
 * @property [address] signal address.
 * @property [signalEventType] signal event type.
 * @property [uniqueId] unique id of this event.
 * @property [source] event source.
 * @property [rssi] rssi of signal.
 * @property [scanTime] detection time.
 * @property [signalType] signal type.
 */
data class SignalEventEntity @JvmOverloads constructor(

        @SerializedName("created_at")
        override var createdAt: Long = System.currentTimeMillis(),

        @SerializedName("event_name")
        override var eventName: String = "",

        @SerializedName("duration_millis")
        override var durationMillis: Long = -1L,

        @SerializedName("year_month_day")
        override var yearMonthDay: String = DateUtils.formatYearMonthDay(createdAt),

        @SerializedName(SignalEventEntity.NAME)
        override var name: String = "",

        @SerializedName("total")
        override var total: Int = 1,

        @SerializedName("id")
        override var id: Long = 0,

        @SerializedName(SignalEventEntity.ADDRESS)
        override var address: String = "",

        @SerializedName(SignalEventEntity.SIGNAL_EVENT_TYPE)
        override var signalEventType: SignalEventType = SignalEventType.UNKNOWN,

        @SerializedName("unique_id")
        override var uniqueId: String = "",

        @SerializedName("source")
        override var source: String = "",

        @SerializedName(SignalEventEntity.RSSI)
        override var rssi: Int = -1,

        @SerializedName(SignalEventEntity.SCAN_TIME)
        override var scanTime: Long = -1L,

        @SerializedName(SignalEventEntity.SIGNAL_TYPE)
        override var signalType: SignalType = SignalType.UNKNOWN

) : Event.SignalEventObj.SignalEvent() {

    /**
     * These keys are shared by the serialized field names above, so renaming a constant changes
     * the JSON key of the matching property as well. Any stored or transmitted data written under
     * the old key would then no longer map onto the field.
     */
    companion object {
        /**
         * Table name for signal events, kept apart from the simple event table. Changing it points
         * the entity at a different table than rows already written.
         */
        const val SIGNAL_EVENT_TABLE_NAME: String = "signal_event_entity"
        const val ADDRESS: String = "address"
        const val NAME: String = "name"
        const val RSSI: String = "rssi"
        const val SIGNAL_TYPE: String = "signal_type"
        /**
         * The values of signalEventType and signalType fall back to UNKNOWN when the constructor
         * is given nothing. rssi and scanTime default to -1 instead, so -1 in those fields means
         * no reading was supplied.
         */
        const val SIGNAL_EVENT_TYPE: String = "signal_event_type"
        const val SCAN_TIME: String = "scan_time"
    }

}

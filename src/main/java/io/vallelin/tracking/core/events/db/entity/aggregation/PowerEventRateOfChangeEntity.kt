package io.vallelin.tracking.core.events.db.entity.aggregation

import com.google.gson.annotations.SerializedName

import io.vallelin.tracking.core.events.models.types.Aggregation
import io.vallelin.tracking.core.events.models.types.AggregationName

/**
 * Entity class for Aggregation
 * [Aggregation.PowerEventRateOfChangeObj.PowerEventRateOfChange]
 */
data class PowerEventRateOfChangeEntity(

    @SerializedName("time")
    var time: Long = -1,

    @SerializedName("battery_percentage")
    var batteryPercentage: Double? = null,

    @SerializedName("battery_drain")
    var batteryDrain: Double? = null,

    @SerializedName("time_difference")
    var timeDifference: Long = -1,

    @SerializedName("drain_over_time")
    var drainOverTime: Double? = null,

    var eventName: String = AggregationName.POWER_UPDATE_RATE_OF_CHANGE.name,

    /**
     * [Aggregation.PowerEventRateOfChangeObj.PowerEventRateOfChange.ids]
     */
    override var ids: List<Long>? = null

) : Aggregation.PowerEventRateOfChangeObj.PowerEventRateOfChange()

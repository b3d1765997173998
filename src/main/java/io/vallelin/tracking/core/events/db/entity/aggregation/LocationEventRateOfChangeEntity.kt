package io.vallelin.tracking.core.events.db.entity.aggregation

import com.google.gson.annotations.SerializedName

import io.vallelin.tracking.core.events.models.contracts.BaseTrackingCoreContract

/**
 * Entity class for the location event rate of change aggregation.
 */
data class LocationEventRateOfChangeEntity(

    @SerializedName("time")
    val time: Long,

    @SerializedName("speed")
    val speed: Float,

    @SerializedName("speed_difference")
    val speedDifference: Double,

    @SerializedName("time_difference")
    val timeDifference: Long,

    @SerializedName("acceleration")
    val acceleration: Float

) : BaseTrackingCoreContract

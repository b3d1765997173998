/*
 * Holds one batch capture record. It carries a location fix (coordinates, altitude, speed,
 * bearing, accuracies and timestamps), device and platform details, and a list of beacon captures,
 * each keyed for Gson by its SerializedName. The secondary constructor turns any
 * BatchCapturesContract implementation into this concrete data class, so equals, hashCode and copy
 * cover every field.
 */
package io.vallelin.persistence.db.entity

import android.os.Build
import com.google.gson.annotations.SerializedName
import io.vallelin.persistence.core.models.contracts.BatchCapturesContract
import io.vallelin.persistence.core.models.contracts.CaptureContract

data class BatchEntity @JvmOverloads constructor(

    @SerializedName("id")
    override var id: Int = 0,

    @SerializedName("provider")
    override var provider: String = "-1",

    @SerializedName("time")
    override var time: Long = -1L,

    @SerializedName("elapsed_realtime_nanos")
    override var elapsed_realtime_nanos: Long = -1L,

    @SerializedName("latitude")
    override var latitude: Double = 0.0,

    @SerializedName("longitude")
    override var longitude: Double = 0.0,

    @SerializedName("altitude")
    override var altitude: Double = 0.0,

    @SerializedName("speed")
    override var speed: Float = 0f,

    @SerializedName("bearing")
    override var bearing: Float = 0f,

    @SerializedName("accuracy")
    override var accuracy: Float = 0f,

    @SerializedName("can_transmit")
    override var can_transmit: Boolean = false,

    @SerializedName("model")
    override var model: String = Build.MODEL ?: "",

    @SerializedName("sdk_version")
    override var sdk_version: String = "",

    @SerializedName("ad_id")
    override var ad_id: String = "-1",

    @SerializedName("vert_acc")
    override var vert_acc: Float = 0f,

    @SerializedName("platform")
    override var platform: String = "android",

    @SerializedName("os_version")
    override var os_version: String = Build.VERSION.RELEASE ?: "",

    override var beacons: List<CaptureContract> = listOf()

) : BatchCapturesContract {

    /**
     * Copies all eighteen contract properties one by one, so no default value applies. The beacons
     * list reference is passed as is, so both objects share the same list.
     */
    constructor(batchCapturesContract: BatchCapturesContract)

        : this(id = batchCapturesContract.id,
        provider = batchCapturesContract.provider,
        time = batchCapturesContract.time,
        elapsed_realtime_nanos = batchCapturesContract.elapsed_realtime_nanos,
        latitude = batchCapturesContract.latitude,
        longitude = batchCapturesContract.longitude,
        altitude = batchCapturesContract.altitude,
        speed = batchCapturesContract.speed,
        bearing = batchCapturesContract.bearing,
        accuracy = batchCapturesContract.accuracy,
        can_transmit = batchCapturesContract.can_transmit,
        model = batchCapturesContract.model,
        sdk_version = batchCapturesContract.sdk_version,
        ad_id = batchCapturesContract.ad_id,
        vert_acc = batchCapturesContract.vert_acc,
        platform = batchCapturesContract.platform,
        os_version = batchCapturesContract.os_version,
        beacons = batchCapturesContract.beacons)

}

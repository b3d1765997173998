/*
 * Holds one capture record, including Bluetooth name, signal and location-time fields, as a
 * mutable data class that implements CaptureContract. Gson serialized names fix its JSON keys,
 * which mix snake_case and camelCase as written.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.persistence.core.models.contracts.CaptureContract

data class BCaptureEntity @JvmOverloads constructor(
        @SerializedName("id")
        override var id: Int = 0,
        @SerializedName("mac_address")
        override var mac_address: String = "",
        @SerializedName("uuid")
        override var uuid: String = "",
        @SerializedName("major")
        override var major: String = "",
        @SerializedName("minor")
        override var minor: String = "",
        @SerializedName("mumm")
        override var mumm: String = "",
        @SerializedName("distance")
        override var distance: Double = 0.0,
        @SerializedName("bluetooth_name")
        override var bluetooth_name: String = "",
        @SerializedName("locationTime")
        override var locationTime: Long = -1,
        @SerializedName("scannedAt")
        override var scannedAt: Long = -1,
        @SerializedName("layout_name")
        override var layoutName: String = "",
        @SerializedName("rssi")
        override var rssi: Int = Integer.MIN_VALUE,
        @SerializedName("hasLocation")
        override var hasLocation: Boolean = false

) : CaptureContract {

    /**
     * Copies all thirteen contract properties, in the primary constructor's order, so any
     * CaptureContract can become this entity. Several neighbouring arguments share a type, such as
     * the String fields, so swapping two of them would still compile.
     */
    constructor(captureContract: CaptureContract) : this(
            captureContract.id,
            captureContract.mac_address,
            captureContract.uuid,
            captureContract.major,
            captureContract.minor,
            captureContract.mumm,
            captureContract.distance,
            captureContract.bluetooth_name,
            captureContract.locationTime,
            captureContract.scannedAt,
            captureContract.layoutName,
            captureContract.rssi,
            captureContract.hasLocation)

}

/*
 * Holds one signal reading as a mutable data class implementing SignalContract, with Gson
 * SerializedName keys. It can be built from defaults, copied from any contract, or have loc_at set
 * through a chaining setter.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.persistence.core.models.contracts.SignalContract

/**
 * id and horizontal_accuracy have no SerializedName, so Gson uses their property names; defaults
 * are -90 for rssi and -1 for loc_at, start_run_time, lat and lng.
 */
data class SignalEntity @JvmOverloads constructor(
    override var id: Int = 0,
    @SerializedName("mac") override var mac: String = "",
    @SerializedName("name") override var name: String = "",
    @SerializedName("tech") override var tech: String = "",
    @SerializedName("rssi") override var rssi: Int = -90,
    @SerializedName("loc_at") override var loc_at: Long = -1,
    @SerializedName("lat") override var lat: Double = -1.0,
    @SerializedName("lng") override var lng: Double = -1.0,
    @SerializedName("start_run_time") override var start_run_time: Long = -1,
    override var horizontal_accuracy: Float? = null
) : SignalContract {


    /**
     * Copies all ten contract properties positionally, keeping a null horizontal_accuracy as null.
     */
    constructor(signalContract: SignalContract) : this(
        signalContract.id, signalContract.mac,
        signalContract.name, signalContract.tech, signalContract.rssi,
        signalContract.loc_at, signalContract.lat, signalContract.lng,
        signalContract.start_run_time, signalContract.horizontal_accuracy
    )

    // Sets loc_at and returns this entity so calls can be chained.
    fun setLoc_at_builder(l: Long) : SignalEntity {
        loc_at = l
        return this
    }

}

/*
 * Holds one known beacon record as a mutable data class that implements BcnKnownContract, with a
 * Gson serialized name on each property. The secondary constructor turns any other
 * BcnKnownContract implementation into this entity.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.persistence.core.models.contracts.BcnKnownContract

/**
 * Every parameter has a default, so an instance can be built with no arguments: updatedAt starts
 * at -1, the flags at false and the text fields empty.
 */
data class BcnKnownEntity(

    @SerializedName("id")
    override var id: Int = 0,

    @SerializedName("uuid")
    override var uuid: String = "",

    @SerializedName("major")
    override var major: String = "",

    @SerializedName("minor")
    override var minor: String = "",

    @SerializedName("isLocal")
    override var isLocal: Boolean = false,

    @SerializedName("hasThree")
    override var hasThree: Boolean = false,

    @SerializedName("updatedAt")
    override var updatedAt: Long = -1,

    @SerializedName("device_lat")
    override var device_lat: String = "",

    @SerializedName("device_lng")
    override var device_lng: String = ""

) : BcnKnownContract {

    /**
     * Passes each contract property positionally, so its order must match the primary parameter
     * list.
     */
    constructor(bcnKnownContract: BcnKnownContract) : this(
        bcnKnownContract.id,
        bcnKnownContract.uuid,
        bcnKnownContract.major,
        bcnKnownContract.minor,
        bcnKnownContract.isLocal,
        bcnKnownContract.hasThree,
        bcnKnownContract.updatedAt,
        bcnKnownContract.device_lat,
        bcnKnownContract.device_lng
    )

}

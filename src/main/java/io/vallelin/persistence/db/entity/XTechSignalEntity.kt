/*
 * Holds one signal reading as a mutable record that implements TechSignalContract, with Gson
 * mapping each field to the JSON key named in its SerializedName annotation. A second constructor
 * builds an entity from any other contract implementation by copying its fields one by one, in
 * declaration order.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.persistence.core.models.contracts.TechSignalContract

data class XTechSignalEntity @JvmOverloads constructor(
    @SerializedName("id")
    override var id: Int = 0,

    @SerializedName("mac")
    override var mac: String = "",

    @SerializedName("name")
    override var name: String = "",

    @SerializedName("time")
    override var time: Long = -1,

    @SerializedName("tech")
    override var tech: String = "",

    @SerializedName("rssi")
    override var rssi: Int = Int.MIN_VALUE,

    @SerializedName("loc_at")
    override var loc_at: Long = -1,

    @SerializedName("scan_record")
    override var scanRecord: String = "",

    @SerializedName("state")
    override var state: Int = 0,

    @SerializedName("major_device_class")
    override var majorDeviceClass: Int = 0,

    @SerializedName("device_class")
    override var deviceClass: Int = 0,

    @SerializedName("connected_profiles")
    override var connectedProfiles: List<Int> = listOf(),

    @SerializedName("isCharging")
    override var isCharging: Boolean = false,

    @SerializedName("activity")
    override var activity: Int = -1,

    @SerializedName("activityConfidence")
    override var activityConfidence: Int = -1,

    @SerializedName("transitionActivity")
    override var transitionActivity: Int = -1,

    @SerializedName("transitionType")
    override var transitionType: Int = -1,

    @SerializedName("beaconType")
    override var beaconType: String = ""
): TechSignalContract {
    /**
     * Arguments are passed by position, so they must stay in the primary constructor's order.
     * connectedProfiles is passed as the same list reference, so both objects share it.
     */
    constructor(techSignalContract: TechSignalContract
    ) : this(
        techSignalContract.id,
        techSignalContract.mac,
        techSignalContract.name,
        techSignalContract.time,
        techSignalContract.tech,
        techSignalContract.rssi,
        techSignalContract.loc_at,
        techSignalContract.scanRecord,
        techSignalContract.state,
        techSignalContract.majorDeviceClass,
        techSignalContract.deviceClass,
        techSignalContract.connectedProfiles,
        techSignalContract.isCharging,
        techSignalContract.activity,
        techSignalContract.activityConfidence,
        techSignalContract.transitionActivity,
        techSignalContract.transitionType,
        techSignalContract.beaconType
    )
}

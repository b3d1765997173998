package io.vallelin.persistence.core.models.contracts

/** The fields of a XTechSignalEntity row. */
interface TechSignalContract {
    var id: Int
    var mac: String
    var name: String
    var time: Long
    var tech: String
    var rssi: Int
    var loc_at: Long
    var scanRecord: String
    var state: Int
    var majorDeviceClass: Int
    var deviceClass: Int
    /**
     * A list cannot be a SQLite column as it is, so as a Room row field it needs a type converter.
     */
    var connectedProfiles: List<Int>
    var isCharging: Boolean
    var activity: Int
    var activityConfidence: Int
    var transitionActivity: Int
    var transitionType: Int
    var beaconType: String
}

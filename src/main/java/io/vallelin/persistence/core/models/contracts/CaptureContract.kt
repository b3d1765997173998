package io.vallelin.persistence.core.models.contracts

/** The fields of a BCaptureEntity row. */
interface CaptureContract {
    var id: Int
    var mac_address: String
    var uuid: String
    var major: String
    var minor: String
    var mumm: String
    var distance: Double
    var bluetooth_name: String
    /**
     * BCaptureDao selects captures by exact equality on locationTime, not by a range.
     */
    var locationTime: Long
    var scannedAt: Long
    /**
     * Stored in column layout_name, unlike the camel-case locationTime and scannedAt.
     */
    var layoutName: String
    var rssi: Int
    var hasLocation: Boolean
}

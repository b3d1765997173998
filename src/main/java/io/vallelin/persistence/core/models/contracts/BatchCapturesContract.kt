package io.vallelin.persistence.core.models.contracts

/** The fields of a BatchEntity row. */
interface BatchCapturesContract {
    var id: Int
    var provider: String
    /**
     * time is the cutoff and sort key of loadBatchesEarlierThan; batches with equal time come back
     * in no fixed order.
     */
    var time: Long
    var elapsed_realtime_nanos: Long
    var latitude: Double
    var longitude: Double
    var altitude: Double
    var speed: Float
    var bearing: Float
    var accuracy: Float
    var can_transmit: Boolean
    var model: String
    var sdk_version: String
    var ad_id: String
    var vert_acc: Float
    var platform: String
    var os_version: String
    var beacons: List<CaptureContract>
}

package io.vallelin.persistence.core.models.contracts

/** The fields of a SignalEntity row. */
interface SignalContract {
    var id: Int
    var mac: String
    var name: String
    var tech: String
    var rssi: Int
    var loc_at: Long
    var lat: Double
    var lng: Double
    var start_run_time: Long
    /**
     * The only nullable field in this contract, so readers must handle null.
     */
    var horizontal_accuracy: Float?
}

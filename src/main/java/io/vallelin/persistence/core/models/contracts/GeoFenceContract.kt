package io.vallelin.persistence.core.models.contracts

/**
 * The parameters of one circular geofence, centred at lat/lng with the given radius.
 */
interface GeoFenceContract {
    var requestId: String
    var transitions: List<Int>
    var lat: Double
    var lng: Double
    var radius: Float
    var notificationResponsiveness: Int
    var expirationDuration: Long
    var loiteringDelay: Int
}

/*
 * Holds one geofence as a mutable data class implementing GeoFenceContract. Every field has a
 * default, and a second constructor copies any contract implementation.
 */
package io.vallelin.persistence.db.entity

import io.vallelin.persistence.core.models.contracts.GeoFenceContract

data class GeoFenceEntity @JvmOverloads constructor(
    override var requestId: String = "",
    override var transitions: List<Int> = listOf(),
    override var lat: Double = 0.0,
    override var lng: Double = 0.0,
    override var radius: Float = 0.0f,
    override var notificationResponsiveness: Int = -1,
    override var expirationDuration: Long = -1,
    override var loiteringDelay: Int = -1
): GeoFenceContract {

    /**
     * Copies each contract property in declaration order; transitions keeps the same List
     * reference rather than a new list.
     */
    constructor(geoFenceContract: GeoFenceContract)
            : this(geoFenceContract.requestId, 
            geoFenceContract.transitions,
            geoFenceContract.lat, 
            geoFenceContract.lng,
            geoFenceContract.radius,
            geoFenceContract.notificationResponsiveness,
            geoFenceContract.expirationDuration,
            geoFenceContract.loiteringDelay)
    
}

package io.vallelin.locs.geofence

import io.vallelin.persistence.db.entity.GeoFenceEntity

/**
 * Geofence request.
 * @param geofences List<GeoFenceEntity>
 * @param initialTrigger Int
 */
data class GeofencingRequest(
        val geofences: List<GeoFenceEntity>,
        val initialTrigger: Int = com.google.android.gms.location.GeofencingRequest.INITIAL_TRIGGER_ENTER
) {

        /**
         * Transforms current request to gms equivalent one.
         * @return com.google.android.gms.location.GeofencingRequest
         */
        fun toGmsGeofencingRequest(): com.google.android.gms.location.GeofencingRequest {
                // Every geofence gets enter, exit and dwell transitions; initialTrigger only sets
                // which fires on registration, entry by default.
                return com.google.android.gms.location.GeofencingRequest.Builder()
                        .addGeofences(geofences.map { it.toGmsGeofence() })
                        .setInitialTrigger(initialTrigger)
                        .build()
        }

}

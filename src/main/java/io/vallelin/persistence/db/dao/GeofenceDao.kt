/*
 * Declares the Room queries for the geofences table. Most members are generated by Room. One
 * default method, updateTransitions, combines a lookup by request id with an update, so the two
 * calls run one after the other. Inserts and updates use the IGNORE conflict strategy, so a row
 * that breaks a constraint is skipped without an error. loadGeofencesAtLocation matches a point
 * against each row's stored latitude and longitude bounds.
 */
package io.vallelin.persistence.db.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.IGNORE
import androidx.room.Query
import androidx.room.Update
import io.vallelin.persistence.db.entity.GeoFenceEntity

@Keep
@Dao
interface GeofenceDao {


    /**
     * There is no ORDER BY, so SQLite does not guarantee which rows fill the limit.
     */
    @Query("SELECT * FROM geofences LIMIT :limit")
    fun loadGeofences(limit: Int) : List<GeoFenceEntity>

    @Query("SELECT * FROM geofences")
    fun loadAllGeofences(): List<GeoFenceEntity>

    @Query("SELECT COUNT(*) FROM geofences")
    fun countAllGeofences(): Int

    @Delete()
    fun delete(geoFenceEntity: GeoFenceEntity)

    @Delete()
    fun deleteAll(entities: List<GeoFenceEntity>)

    /**
     * Returns null when no row has this request id. If several rows match, only one of them is
     * returned.
     */
    @Query("SELECT * FROM geofences WHERE request_id = :requestId LIMIT 1")
    fun loadGeofenceForRequestId(requestId: String): GeoFenceEntity?

    @Insert(onConflict = IGNORE)
    fun insert(geoFenceEntity: GeoFenceEntity)

    @Insert(onConflict = IGNORE)
    fun insertAll(entities: List<GeoFenceEntity>)

    @Update(onConflict = IGNORE)
    fun update(geoFenceEntity: GeoFenceEntity)

    @Update(onConflict = IGNORE)
    fun updateAll(entities: List<GeoFenceEntity>)

    @Query("DELETE FROM geofences")
    fun deleteAllRowsInTable()

    /**
     * Appends to the stored list and keeps duplicates, so stored [1] plus new [2, 1] gives [1, 2,
     * 1]. If no row matches the request id, nothing happens.
     */
    fun updateTransitions(requestId: String, newTransitions: List<Int>) {

        loadGeofenceForRequestId(requestId)?.let { geoFenceEntity ->

            val newCurrentListOfTransitions: MutableList<Int> = geoFenceEntity.transitions.toMutableList()

            geoFenceEntity.copy(transitions = newCurrentListOfTransitions + newTransitions)?.let { updatedEntity ->

                update(updatedEntity)
            }
        }
    }


    /**
     * All four bounds are inclusive, so a point lying exactly on an edge of a geofence's box still
     * matches that geofence.
     */
    @Query("SELECT * FROM geofences WHERE minLatitude <= :latitude AND maxLatitude >= :latitude AND minLongitude <= :longitude AND maxLongitude >= :longitude")
    fun loadGeofencesAtLocation(latitude: Double, longitude: Double): List<GeoFenceEntity>
}

package io.vallelin.persistence.db.dao

import androidx.room.Dao
import io.vallelin.persistence.db.entity.LocXEntity

/** The locx table: the locations the SDK captured (queries in LocXDao_Impl). */
@Dao
interface LocXDao {
    fun insert(entity: LocXEntity)
    fun insertForId(entity: LocXEntity): Long
    fun insertAll(entities: List<LocXEntity>)
    fun insertForIds(entities: List<LocXEntity>): List<Long>
    fun delete(entity: LocXEntity)
    fun deleteAll(entities: List<LocXEntity>)
    fun deleteLocXEntitiesOlderThan(beforeThisDate: Long): Int
    fun deleteAllInTable()
    fun loadLocationsSync(): List<LocXEntity>
    fun loadWithIds(ids: List<Long>): List<LocXEntity>
    fun loadLocXEntitiesOlderThan(olderThanTime: Long): List<LocXEntity>
    fun loadLocXEntities(timeStamps: Set<Long>): List<LocXEntity>
    /**
     * Nullable result: callers must handle the case where no row matches.
     */
    fun loadLocXEntity(lat_long_time: Long): LocXEntity?
    fun loadMostRecentLocXEntity(): LocXEntity?
    fun loadLocationsSyncLimit(limit: Int, allSent: Boolean): List<LocXEntity>
    fun countAll(): Int
    fun locXCount(allSent: Boolean): Int
    fun countRows(allSent: Boolean): Int
    fun countForSourceAndDay(source: String?, dayMonthYear: String?): Int
    fun updateEntitiesWithIpv4(ids: List<Long>, ipv4: String?, ipv4Time: Long)
    /**
     * bat is a plain Int, matching LocXEntity, whose default for bat is -1.
     */
    fun updateEntitiesWithValues(ids: List<Long>, ipv6: String?, wifiSsid: String?, wifiBssid: String?, bat: Int,
                                 net: String?, bgrnd: Boolean)
}

package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.extension.zip
import java.util.Date

data class InfoList(
    val list : List<Info> = emptyList()
) {
    private fun getLastInfoWithLocation() : Info? = list.lastOrNull { it.hasLocation() }
    private fun isCoordinatesNear(coordinates: Coordinates, minDistance: Int) : Boolean =
        getLastInfoWithLocation()?.isInfoNear(coordinates, minDistance) ?: false

    /**
     * Merges into the last located entry when the new info is within allowedDistance of it,
     * otherwise appends; the result is sorted by lastUpdateTime and only the last
     * maxListDimension entries are kept.
     */
    fun appendingInfo(acquiredInfo: Info, maxListDimension: Int, allowedDistance: Int) : InfoList {
        val mutableList = list.toMutableList()
        val infoNear = getLastInfoWithLocation()
            ?.let { info -> getLocation(info.category)?.let { zip(info, it.coordinates) } }
            ?.takeIf { (_, coordinates) -> acquiredInfo.isInfoNear(coordinates, allowedDistance) }
            ?.component1()
            ?.let {
                // Removes the old entry so the merged one replaces it instead of duplicating it.
                mutableList.remove(it)
                return@let it
            }
            ?.updateInfo(acquiredInfo) ?: acquiredInfo

        mutableList.add(infoNear)

        if(mutableList.size > 1)
            mutableList.sortBy { it.lastUpdateTime }

        return InfoList(mutableList.takeLast(maxListDimension))
    }

    /**
     * Throws NoSuchElementException on an empty list, as does getLast.
     */
    fun getFirst() = list.first()

    fun getLast() = list.last()

    fun needIpCall(other: Coordinates, newLocationDate: Date,
                   minDistance: Int, minSecDiff: Int, ipCallLifeSeconds: Long) =
        when {
            // A zero minSecDiff disables IP calls entirely.
            minSecDiff == 0 -> false
            !isCoordinatesNear(other, minDistance) -> false
            // only the last located info without an IP address can trigger a new call
            else -> getLastInfoWithLocation()
                ?.takeIf { !it.hasIpAddress() }
                ?.let { info ->
                    (newLocationDate.time - info.timestamp.time) / 1000 >= ipCallLifeSeconds
                } ?: false
        }
}

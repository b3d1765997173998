/*
 * Merges a newly acquired Info into an existing one. updateInfo is the entry point: it discards
 * older input or input without a location, then combines the metadata. It then calls
 * getNewCategory, which uses getFinalAccuracy for each pair of locations. Nothing is mutated; each
 * merge returns this or a copy.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus

import java.util.Date

data class Info (
    val category: Category,
    val metadata: Metadata
) {
    /**
     * Keeps this info's coordinates and timestamp and takes only the acquired accuracy or events.
     * Location plus Both becomes Both with the acquired events, and Both plus Both appends the
     * acquired events after the existing ones. Any pairing that involves an Event returns the
     * category unchanged.
     */
    private fun getNewCategory(acquiredCategory: Category) : Category {
        if (category is Category.Location && acquiredCategory is Category.Location) {
            return category.copy(accuracy = getFinalAccuracy(category, acquiredCategory))
        }
        if (category is Category.Location && acquiredCategory is Category.Both) {
            return Category.Both(location = category.copy(accuracy = getFinalAccuracy(category,acquiredCategory.location)), event = acquiredCategory.event)
        }
        if (category is Category.Both && acquiredCategory is Category.Both) {
            return Category.Both (location = category.location.copy(accuracy = getFinalAccuracy(category.location,acquiredCategory.location)), event = category.event + acquiredCategory.event)
            // Add event in the history
        }
        if (category is Category.Both && acquiredCategory is Category.Location) {
            return category.copy(location = category.location.copy(accuracy = getFinalAccuracy(category.location,acquiredCategory)))
        }
        return category
    }

    /**
     * Takes the acquired accuracy only when the coordinates are exactly equal and the acquired
     * value is smaller. For example, 20 against 12 at the same point gives 12, while any
     * difference in coordinates keeps 20.
     */
    private fun getFinalAccuracy(location: Category.Location, acquiredLocation: Category.Location) : Float {
        if (location.coordinates == acquiredLocation.coordinates) {
            return if (acquiredLocation.accuracy < location.accuracy) {
                acquiredLocation.accuracy
            }
            else {
                location.accuracy
            }
        }
        return location.accuracy
    }

    fun getTimestamp() : Date {
        return getTimestamp(category)
    }

    fun getLastUpdateTime(): Date {
        return metadata.lastSeen ?: getTimestamp(category)
    }

    fun updateInfo(acquiredInfo: Info): Info {

        // Strictly older input is ignored, so input with an equal time still merges.
        if (acquiredInfo.getLastUpdateTime().before(this.getLastUpdateTime())) {
            return this
        }

        // Infos that hold only events never trigger a merge, so their metadata is never combined.
        if (!this.hasLocation() || !acquiredInfo.hasLocation()) {
            return this
        }

        // lastSeen moves to the acquired timestamp even though the stored coordinates stay the
        // same.
        val finalTimestamp = getTimestamp(acquiredInfo.category)

        // Each field takes the acquired value unless that value is null, in which case the current
        // value is kept.
        val finalBatteryLevel = acquiredInfo.metadata.batteryLevel ?: this.metadata.batteryLevel
        val finalNetworkType  = acquiredInfo.metadata.dataConnectionType ?: this.metadata.dataConnectionType
        val finalIsRoaming    = acquiredInfo.metadata.isRoaming ?: this.metadata.isRoaming
        val finalIsInBg       = acquiredInfo.metadata.isInBackground ?: this.metadata.isInBackground
        val finalIpAddress    = acquiredInfo.metadata.ipAddress ?: this.metadata.ipAddress
        val finalLocationStatus: LocationPermissionStatus? = acquiredInfo.metadata.locationStatus ?: this.metadata.locationStatus

        return copy(category = getNewCategory(acquiredInfo.category),
            metadata = this.metadata.copy(
                lastSeen = finalTimestamp,
                batteryLevel = finalBatteryLevel,
                dataConnectionType = finalNetworkType,
                isRoaming = finalIsRoaming,
                isInBackground = finalIsInBg,
                ipAddress = finalIpAddress,
                locationStatus = finalLocationStatus
            )
        )

    }

    /**
     * Returns false when there is no location; otherwise the comparison is inclusive, so a point
     * exactly on the radius counts as near.
     */
    fun isInfoNear(coordinates: Coordinates, radiusInMeters: Int) : Boolean {
        val location: Category.Location? = getLocation(category)
        return if (location != null) {
            coordinates.distance(location.coordinates) <= radiusInMeters
        }
        else {
            false
        }
    }

    fun hasLocation(): Boolean {
        return category is Category.Location || category is Category.Both
    }

    fun hasIpAddress(): Boolean {
        return metadata.ipAddress != null
    }
}

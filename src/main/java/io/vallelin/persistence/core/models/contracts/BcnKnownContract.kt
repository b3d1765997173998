package io.vallelin.persistence.core.models.contracts

/** The fields of a BcnKnownEntity row. */
interface BcnKnownContract {
    var id: Int
    var uuid: String
    var major: String
    var minor: String
    var isLocal: Boolean
    var hasThree: Boolean
    /**
     * BcnKnownDao.deleteAllBefore compares updatedAt with a millisecond cutoff.
     */
    var updatedAt: Long
    var device_lat: String
    var device_lng: String
}

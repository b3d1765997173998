package io.vallelin.tracking.core.events.models.contracts

/**
 * Ids are primitive long, so an unsaved row reads as the default rather than null.
 */
interface IdContract : BaseTrackingCoreContract {

    /**
     * Separate from the string uniqueId that UniqueIdContract adds.
     */
    var id: Long
}

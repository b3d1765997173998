package io.vallelin.tracking.core.events.models.contracts

interface SourceContract {

    /**
     * Non-null. EventTrackerContract.provideSourceOfEvent supplies the tracker type name by
     * default.
     */
    var source: String
}

package io.vallelin.tracking.core.events.models.contracts

interface DurationContract {

    /**
     * Mutable, and carried by every EventContract next to total and source.
     */
    var durationMillis: Long
}

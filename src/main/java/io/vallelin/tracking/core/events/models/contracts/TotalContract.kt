package io.vallelin.tracking.core.events.models.contracts

interface TotalContract {

    /**
     * Int here; every EventContract carries this count.
     */
    var total: Int
}

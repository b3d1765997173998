package io.vallelin.tracking.core.events.models.contracts

import io.vallelin.tracking.core.events.models.types.SignalEventType
import io.vallelin.tracking.core.events.models.types.SignalType

interface SignalEventContract : EventContract {

    var address: String

    var name: String

    var rssi: Int

    /**
     * Separate from createdAt, so the scan moment and the record moment can differ.
     */
    var scanTime: Long

    var signalEventType: SignalEventType

    var signalType: SignalType
}

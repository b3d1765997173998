package io.vallelin.tracking.core.events.models.contracts

import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.PowerEventType

interface PowerEventContract : EventContract {

    /**
     * Both enums are non-null, so every power event must set a battery type and a power type.
     */
    var batteryEventType: BatteryEventType

    var batteryPercentage: Int

    var powerEventType: PowerEventType
}

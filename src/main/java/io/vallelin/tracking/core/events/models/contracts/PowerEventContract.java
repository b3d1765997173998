package io.vallelin.tracking.core.events.models.contracts;

import io.vallelin.tracking.core.events.models.types.BatteryEventType;
import io.vallelin.tracking.core.events.models.types.PowerEventType;

public interface PowerEventContract extends EventContract {

    BatteryEventType getBatteryEventType();

    int getBatteryPercentage();

    PowerEventType getPowerEventType();

    void setBatteryEventType(BatteryEventType batteryEventType);

    void setBatteryPercentage(int batteryPercentage);

    void setPowerEventType(PowerEventType powerEventType);
}

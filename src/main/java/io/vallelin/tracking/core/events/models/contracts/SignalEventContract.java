package io.vallelin.tracking.core.events.models.contracts;

import io.vallelin.tracking.core.events.models.types.SignalEventType;
import io.vallelin.tracking.core.events.models.types.SignalType;

public interface SignalEventContract extends EventContract {

    String getAddress();

    String getName();

    int getRssi();

    long getScanTime();

    SignalEventType getSignalEventType();

    SignalType getSignalType();

    void setAddress(String address);

    void setName(String name);

    void setRssi(int rssi);

    void setScanTime(long scanTime);

    void setSignalEventType(SignalEventType signalEventType);

    void setSignalType(SignalType signalType);

}

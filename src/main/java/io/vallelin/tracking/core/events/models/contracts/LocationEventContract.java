package io.vallelin.tracking.core.events.models.contracts;

public interface LocationEventContract extends EventContract {

    double getLatitude();

    long getLocTime();

    double getLongitude();

    boolean getPassiveRequest();

    float getSpeed();

    void setLatitude(double latitude);

    void setLocTime(long locTime);

    void setLongitude(double longitude);

    void setPassiveRequest(boolean passiveRequest);

    void setSpeed(float speed);

}

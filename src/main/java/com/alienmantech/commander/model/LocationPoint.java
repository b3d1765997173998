package com.alienmantech.commander.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One stored location: what a passive or periodic fix keeps for the Commander upload. */
public class LocationPoint {
    private String type;
    private long time;
    private String provider;
    private double latitude;
    private double longitude;
    private int accuracy;
    private long altitude;
    private int bearing;
    private int speed;
    private String measureUnit;

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(long altitude) {
        this.altitude = altitude;
    }

    public void setBearing(int bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    /** A fix with a time and coordinates on the globe; 0,0 is what a failed fix reports. */
    public boolean isValid() {
        // time 0 is the unset default, so a point never given a time fails. NaN coordinates fail
        // every comparison. Exactly 0,0 is rejected, but latitude 0 alone passes.
        return time > 0
                && latitude >= -90 && latitude <= 90
                && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }

    public JSONObject toJson() throws JSONException {
        // Null type, provider or unit drops that key. NaN or infinite coordinates make put throw,
        // and a point that passes isValid has neither.
        return new JSONObject()
                .put("type", type)
                .put("time", time)
                .put("provider", provider)
                .put("lat", latitude)
                .put("lon", longitude)
                .put("accuracy", accuracy)
                .put("altitude", altitude)
                .put("bearing", bearing)
                .put("speed", speed)
                .put("unit", measureUnit);
    }
}

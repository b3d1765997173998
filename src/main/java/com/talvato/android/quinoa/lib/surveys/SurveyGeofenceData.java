/*
 * Holds the refresh rules and the trigger list for survey geofences, mapped to and from JSON by
 * Gson through the serialized names on its fields. Defaults of a 1000 m refresh distance and a
 * 240-minute refresh time apply only through the constructors that supply them.
 */
package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SurveyGeofenceData {

    public static final double DEFAULT_REFRESH_DISTANCE_M = 1000.0;
    /**
     * Four hours expressed in minutes, i.e. 240.
     */
    public static final long DEFAULT_REFRESH_TIME_MIN = TimeUnit.HOURS.toMinutes(4);

    @SerializedName("refresh_distance_meters")
    private Double refreshDistanceMeters;

    @SerializedName("refresh_time_m")
    private Long refreshTimeMin;

    @SerializedName("triggers")
    private List<SurveyGeofenceTrigger> triggers;

    public SurveyGeofenceData(List<SurveyGeofenceTrigger> triggers) {
        this(DEFAULT_REFRESH_DISTANCE_M, DEFAULT_REFRESH_TIME_MIN, triggers);
    }

    /**
     * Gson uses a no-argument constructor when one exists, so keys absent from the JSON keep these
     * defaults and an empty, mutable trigger list.
     */
    public SurveyGeofenceData() {
        this(DEFAULT_REFRESH_DISTANCE_M, DEFAULT_REFRESH_TIME_MIN, new ArrayList<>());
    }

    /**
     * Stores the values exactly as given, nulls included; no defaults are applied here.
     */
    public SurveyGeofenceData(Double refreshDistanceMeters, Long refreshTimeMin, List<SurveyGeofenceTrigger> triggers) {
        this.refreshDistanceMeters = refreshDistanceMeters;
        this.refreshTimeMin = refreshTimeMin;
        this.triggers = triggers;
    }

    public Double getRefreshDistanceMeters() {
        return refreshDistanceMeters;
    }

    public Long getRefreshTimeMin() {
        return refreshTimeMin;
    }

    public List<SurveyGeofenceTrigger> getTriggers() {
        return triggers;
    }

    @Override
    public int hashCode() {
        return Objects.hash(refreshDistanceMeters, refreshTimeMin, triggers);
    }

    @Override
    public boolean equals(Object o) {
        // Value equality over all three fields with null-safe Objects.equals; triggers compare as
        // lists, so their order matters, and hashCode uses the same fields to stay consistent with
        // this.
        if (this == o) return true;
        if(!(o instanceof SurveyGeofenceData)) return false;

        SurveyGeofenceData data = (SurveyGeofenceData) o;
        return  Objects.equals(refreshDistanceMeters, data.refreshDistanceMeters) &&
                Objects.equals(refreshTimeMin, data.refreshTimeMin) &&
                Objects.equals(triggers, data.triggers);
    }

    @Override
    public String toString() {
        return "SurveyGeofenceData{" +
                "refreshDistanceMeters=" + refreshDistanceMeters +
                ", refreshTimeMin=" + refreshTimeMin +
                ", triggers=" + triggers +
                '}';
    }
}

/*
 * Holds the refresh interval, in seconds, that Gson reads from the trigger response body, and
 * compares instances by that single value.
 */
package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NotifyTriggerResponse {

    /**
     * A boxed Long, so the value stays null when the JSON has no such field; equals and hashCode
     * go through Objects, so two null values count as equal.
     */
    @SerializedName("refresh_survey_availability_in_seconds")
    private Long refreshSurveyAvailabilityInSeconds;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotifyTriggerResponse that = (NotifyTriggerResponse) o;
        return Objects.equals(refreshSurveyAvailabilityInSeconds, that.refreshSurveyAvailabilityInSeconds);
    }

    public Long getRefreshSurveyAvailabilityInSeconds() {
        return refreshSurveyAvailabilityInSeconds;
    }

    @Override
    public int hashCode() {
        return Objects.hash(refreshSurveyAvailabilityInSeconds);
    }

    @Override
    public String toString() {
        return "NotifyTriggerResponse{" +
                "refreshSurveyAvailabilityInSeconds=" + refreshSurveyAvailabilityInSeconds +
                '}';
    }
}

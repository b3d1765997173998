package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A survey offered to the user, as the survey availability endpoint describes it. */
public class Sense360Survey implements Serializable {

    /**
     * A fixed version lets surveys serialized with fewer fields still deserialize. Fields they
     * lack take Java defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The keys match the availability endpoint's JSON and the surveys table's columns. Gson fills
     * fields directly, so renaming a Java field keeps parsing intact, but changing a key does not.
     */
    @SerializedName("survey_id")
    private String surveyId;
    @SerializedName("survey_url")
    private String surveyUrl;
    @SerializedName("survey_title")
    private String surveyTitle;
    @SerializedName("survey_description")
    private String surveyDescription;
    @SerializedName("survey_available")
    private boolean surveyAvailable;
    @SerializedName("project_id")
    private String projectId;
    /**
     * When the JSON lacks it, this stays 0, which equals the table column's default.
     */
    @SerializedName("length_of_interview")
    private int lengthOfInterview;
    @SerializedName("third_party_user_id")
    private String thirdPartyUserId;

    public Sense360Survey(String surveyId, String surveyUrl, String surveyTitle, String surveyDescription,
                          boolean surveyAvailable, String projectId, int lengthOfInterview, String thirdPartyUserId) {
        this.surveyId = surveyId;
        this.surveyUrl = surveyUrl;
        this.surveyTitle = surveyTitle;
        this.surveyDescription = surveyDescription;
        this.surveyAvailable = surveyAvailable;
        this.projectId = projectId;
        this.lengthOfInterview = lengthOfInterview;
        this.thirdPartyUserId = thirdPartyUserId;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public String getSurveyDescription() {
        return surveyDescription;
    }

    public boolean getSurveyAvailable() {
        return surveyAvailable;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getLengthOfInterview() {
        return lengthOfInterview;
    }

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
    }
}

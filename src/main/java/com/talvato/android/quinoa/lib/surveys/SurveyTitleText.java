package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.annotations.SerializedName;

/** A notification title and text for surveys whose length (minutes) is within loi_min..loi_max. */
public class SurveyTitleText {
    /**
     * Gson fills these from the config JSON. An absent loi_min or loi_max reads as 0.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("loi_min")
    private int loi_min;
    @SerializedName("loi_max")
    private int loi_max;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;

    public String getId() {
        return id;
    }

    public int getLoi_min() {
        return loi_min;
    }

    public int getLoi_max() {
        return loi_max;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}

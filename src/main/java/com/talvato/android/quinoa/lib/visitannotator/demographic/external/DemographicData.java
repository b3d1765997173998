package com.talvato.android.quinoa.lib.visitannotator.demographic.external;

import com.google.gson.annotations.SerializedName;

/** Demographics the app passes for its user (Sense360.passDemographicData); unset fields stay null. */
public class DemographicData {
    @SerializedName("gender")
    private String gender;
    @SerializedName("birth_year")
    private Integer birthYear;
    @SerializedName("zip_code")
    private String zipCode;

    /**
     * This constructor leaves every field null. birthYear is an Integer so that unset differs from
     * 0.
     */
    public DemographicData() {
    }

    public DemographicData(String gender, Integer birthYear, String zipCode) {
        this.gender = gender;
        this.birthYear = birthYear;
        this.zipCode = zipCode;
    }

    public String getGender() {
        return gender;
    }

    public Integer getBirthYear() {
        return birthYear;
    }

    public String getZipCode() {
        return zipCode;
    }
}

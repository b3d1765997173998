/*
 * Mutable Gson-mapped settings with an enabled flag and a daily count. Keys missing from the JSON
 * keep their field defaults, false and 5, since the implicit no-arg constructor runs the
 * initializers.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

public class InsertTestSurveySettings {

    @SerializedName("enabled")
    private boolean enabled = false;

    @SerializedName("num_per_day")
    private int numPerDay = 5;

    public int getNumPerDay() {
        return numPerDay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setNumPerDay(int numPerDay) {
        this.numPerDay = numPerDay;
    }
}

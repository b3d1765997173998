/*
 * Reads and writes consent-related status in SharedPreferences and turns stored integers into
 * enums. A missing key reads as -1 and maps to UNKNOWN, 1 maps to APPLICABLE or ACCEPTED, and any
 * other number maps to the remaining value. Country status is only read here; compliance and the
 * non-GDPR collection switch can also be written.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.content.SharedPreferences;

public class GDPRStatusProvider {


    public enum GDPRComplianceStatus {
        UNKNOWN, ACCEPTED, REFUSED
    }

    public enum CountryGDPRStatus {
        APPLICABLE, NOT_APPLICABLE, UNKNOWN
    }

    private SharedPreferences preferences;

    public GDPRStatusProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public CountryGDPRStatus GDPRCountryStatus() {
        // For example, a stored 0 or 2 both give NOT_APPLICABLE.
        int status_int = preferences.getInt("q_is_gdpr_country", -1);
        CountryGDPRStatus status;

        if (status_int == -1)
            status = CountryGDPRStatus.UNKNOWN;
        else
        if (status_int == 1)
            status = CountryGDPRStatus.APPLICABLE;
        else
            status = CountryGDPRStatus.NOT_APPLICABLE;

        return status;
    }

    public boolean isCoverageVerified() {
        // Any stored country string, even an empty one, counts as verified.
        String country = preferences.getString("q_country", null);
        return country != null;
    }

    public GDPRComplianceStatus complianceStatus() {
        int status_int = preferences.getInt("q_gdpr_compliance_flow_already_run", -1);
        GDPRComplianceStatus status;

        if (status_int == -1)
            status = GDPRComplianceStatus.UNKNOWN;
        else
        if (status_int == 1)
            status = GDPRComplianceStatus.ACCEPTED;
        else
            status = GDPRComplianceStatus.REFUSED;

        return status;
    }

    public void setCompliance(boolean accepted) {
        // Only 1 or 0 is written, so after this call complianceStatus returns ACCEPTED or REFUSED,
        // never UNKNOWN. apply() updates the in-memory values at once and writes to disk later.
        preferences.edit().putInt("q_gdpr_compliance_flow_already_run", accepted ? 1 : 0).apply();
    }

    public boolean getCollectionEnableStatusForNonGDPRCountry() {
        // Collection outside GDPR countries is enabled until this switch is set to false.
        return preferences.getBoolean("not_gdpr_app_specific_consent", true);
    }

    public void setCollectionEnableStatusForNonGDPRCountry(boolean isEnabled) {
        preferences.edit().putBoolean("not_gdpr_app_specific_consent", isEnabled).apply();
    }
}

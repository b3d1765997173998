/*
 * Picks the sandbox or production access id and key depending on whether the survey availability
 * endpoint contains "sandbox", and turns a key's int array into a string. The endpoint is re-read
 * from QuinoaSettingsManager on every call, so changing it switches both values together.
 */
package com.talvato.android.quinoa.lib.surveys;

import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.QuinoaSettingsManager;

public class SurveyApiHelper {

    // production
    @VisibleForTesting
    private static final String ACCESSID = "YOUR_ACCESS_ID";
    // sandbox
    @VisibleForTesting
    private static final String SACCESSID = "YOUR_SANDBOX_ACCESS_ID";

    // production
    @VisibleForTesting
    private static final int[] SK = {};

    // sandbox
    private static final int[] SSK = {};

    private int otherNum = 1;
    private int num = 3;

    @VisibleForTesting
    int[] getSK() {
        if (getBaseUrl().contains("sandbox")) {
            return SSK;
        }
        return SK;
    }

    // Decodes the key by shifting each value right by a position-dependent amount
    @VisibleForTesting
    String useSK(int[] sk) {
        String secretKey = "";
        for (int i = 0; i < sk.length; i++) {
            // With otherNum 1 and num 3, the shift is (1 + i) % 3: index 0 shifts by 1, index 1 by
            // 2, index 2 by 0, and the pattern repeats every three entries. Each shifted value is
            // cast to a char and appended.
            double s = sk[i] >> ((otherNum + i) % num);
            char c = (char) s;
            secretKey += c;
        }
        return secretKey;
    }

    @VisibleForTesting
    String getAccessId() {
        if (getBaseUrl().contains("sandbox")) {
            return SACCESSID;
        }
        return ACCESSID;
    }

    @VisibleForTesting
    String getBaseUrl() {
        return QuinoaSettingsManager.getInstance().getSurveyAvailabilityEndpoint();
    }
}

/*
 * Stores each consent type's integer status in a private SharedPreferences file named gdpr_cache.
 * The key is the SDK identifier and the consent type id joined by a hyphen.
 */
package com.ap.gdpr.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.ap.gdpr.internal.ConsentTypeStatus;
import com.ap.gdpr.internal.IAgreementConsentType;
import com.ap.gdpr.internal.IConsentTypeStatus;
import com.ap.gdpr.internal.IConsentTypeStatusCache;
import com.ap.gdpr.internal.ISdkAgreement;

public class SharedPreferencesCache implements IConsentTypeStatusCache {
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesCache(Context context) {
        this.sharedPreferences = context.getSharedPreferences("gdpr_cache",
                                                              Context.MODE_PRIVATE);
    }

    private String getIdentifier(ISdkAgreement sdkAgreement,
                                 IAgreementConsentType consentType) {
        // For example, SDK identifier ads with consent type 3 gives the key ads-3.
        return sdkAgreement.getSdkIdentifier() + "-" +
               consentType.getConsentTypeId();
    }

    @Override
    public IConsentTypeStatus getConsentTypeStatus(ISdkAgreement sdkAgreement,
                                                   IAgreementConsentType consentType) {
        // A key that was never written reads as status 0.
        int status = sharedPreferences.getInt(getIdentifier(sdkAgreement, consentType), 0);
        return new ConsentTypeStatus(consentType, status);
    }

    @Override
    public void putConsentTypeStatus(ISdkAgreement sdkAgreement,
                                     IConsentTypeStatus consentTypeStatus) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process already sees the new value.
        sharedPreferences.edit()
                .putInt(getIdentifier(sdkAgreement, consentTypeStatus.getConsentType()),
                        consentTypeStatus.getStatus()).apply();
    }
}

/*
 * Runs upgrades of stored SDK state in a fixed order. First, two GDPR flags stored as booleans are
 * rewritten as integers. Then, when the saved SDK version differs from the current one, any
 * payload left by an older version is flushed through FlushFlow before the new version is
 * recorded. MigrationSharedPref supplies the saved version and the old payload, and a
 * BeaSharedPref over the same preferences provides the configuration passed to the flush.
 */
package com.elnezo.cuebiqsdk.migration;

import android.content.SharedPreferences;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.bea.BeaSharedPref;
import com.elnezo.cuebiqsdk.bea.FlushFlow;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;

public class Migration {
    private SharedPreferences preferences;
    private MigrationSharedPref migrationSharedPref;
    private final FlushFlow flushFlow;

    private static final String IS_GDPR_COUNTRY = "q_is_gdpr_country";
    private static final String GDPR_HAS_COMPLIANCE = "q_gdpr_compliance_flow_already_run";

    public Migration(final SharedPreferences preferences, MigrationSharedPref migrationSharedPref,
                     FlushFlow flushFlow) {
        this.preferences = preferences;
        this.migrationSharedPref = migrationSharedPref;
        this.flushFlow = flushFlow;
    }


    /**
     * A repeat run leaves the data unchanged: the flag conversions act only on boolean values, and
     * the version step runs only when the saved version differs.
     */
    public void migrate() {
        migrateComplianceStatus();
        migrateGDPRCountryStatus();
        checkSDKUpdatedVersion();
    }

    /**
     * check if we have to migrate old beaudience payload to a new preference
     */
    private void checkSDKUpdatedVersion() {
        String savedSDKVersion = migrationSharedPref.getSavedSDKVersion();
        // getSavedSDKVersion defaults to "0", so a fresh install also counts as a new version and
        // goes through the payload check.
        if (savedSDKVersion == null || !savedSDKVersion.equals("6.1.3")) {
            ElnezoSDKImpl.log("Migration checkSDKUpdatedVersion() -> new version, start migrate");
            BeaSharedPref beaSharedPref = new BeaSharedPref(preferences);
            //check if there's something to migrate
            TrackRequest trackRequest = migrationSharedPref.retrieveOldVersionPayload();
            if (trackRequest != null) {
                ElnezoSDKImpl.log("Migration checkSDKUpdatedVersion() -> old version has payload saved");
                // retrieveOldVersionPayload clears its source when it returns a payload, so this
                // flush is the only remaining use of it.
                forceFlush(trackRequest, beaSharedPref);
            }
            ElnezoSDKImpl.log("Migration checkSDKUpdatedVersion() -> update version in pref");
            // The version is saved last, so an exception before this point leaves the old version
            // and the migration runs again on the next call.
            migrationSharedPref.saveSDKVersion();
        }
    }

    /**
     * flush old payload
     */
    private void forceFlush(TrackRequest trackRequest, BeaSharedPref beaSharedPref) {
        flushFlow.forcedFlush(trackRequest, beaSharedPref.retrieveBeAudienceConfiguration());
    }

    /**
     * migrates old GDPR_HAS_COMPLIANCE boolean in SDK to Integer.
     */
    private void migrateComplianceStatus() {
        try {
            // getInt throws ClassCastException when the key holds a boolean; a missing key or an
            // existing int just returns, and the value is left untouched.
            preferences.getInt(GDPR_HAS_COMPLIANCE, -1);
        } catch (Exception ex) {
            // Rewrites true as 1 and false as 0 under the same key, so later getInt reads succeed.
            preferences.edit().putInt(GDPR_HAS_COMPLIANCE,
                    preferences.getBoolean(GDPR_HAS_COMPLIANCE, false) ? 1 : 0
            ).apply();
        }
    }

    /**
     * migrates old IS_GDPR_COUNTRY boolean in SDK to Integer.
     */
    private void migrateGDPRCountryStatus() {
        try {
            // Same boolean-to-int conversion as for the compliance flag, applied to the GDPR
            // country key.
            preferences.getInt(IS_GDPR_COUNTRY, -1);
        } catch (Exception ex) {
            preferences.edit().putInt(IS_GDPR_COUNTRY,
                    preferences.getBoolean(IS_GDPR_COUNTRY, false) ? 1 : 0
            ).apply();
        }
    }

}

/*
 * Reads and clears state left by older SDK versions. retrieveOldVersionPayload looks for a saved
 * track payload first in the obscured preferences and then, Base64-decoded, in the plain
 * preferences. Each value is parsed with Gson into TrackRequestRaw and converted to a
 * TrackRequest. The plain preferences also hold the saved SDK version that Migration uses to
 * decide whether to migrate.
 */
package com.elnezo.cuebiqsdk.migration;

import android.content.SharedPreferences;
import android.util.Base64;

import com.elnezo.cuebiqsdk.model.preferences.BaseSharedPref;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.TrackRequestRaw;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.TrackRequestRawKt;
import com.elnezo.cuebiqsdk.utils.ObscuredSharedPreferences;
import com.elnezo.cuebiqsdk.utils.Utils;

public class MigrationSharedPref extends BaseSharedPref {
    private final ObscuredSharedPreferences obscuredSharedPreferences;

    public MigrationSharedPref(ObscuredSharedPreferences obscuredSharedPreferences, SharedPreferences sharedPref) {
        super(sharedPref);
        this.obscuredSharedPreferences = obscuredSharedPreferences;
    }

    /**
     * retrieve old payload if available, from two different preferences;
     * returns null if none of them holds data, otherwise the TrackRequest
     */
    TrackRequest retrieveOldVersionPayload() {
        TrackRequest oldTrackRequest = null;
        try {
            // An unparseable value wipes the whole obscured store and leaves oldTrackRequest null,
            // so the plain preferences are checked next.
            oldTrackRequest =
                    TrackRequestRawKt.toTrackRequest(Utils.GSON
                            .fromJson(obscuredSharedPreferences.getString("beaudience_requests",
                                    ""), TrackRequestRaw.class));
        } catch (Exception e) {
            clearObscuredSharedPref();
        }

        // Only a payload with a non-empty information list counts; a parsed but empty request
        // leaves the store as it is and falls through.
        if (payloadHasData(oldTrackRequest)) {
            //avoid to clear if the requests were not available
            clearObscuredSharedPref();
            return oldTrackRequest;
        }

        //now check in the mutable preferences
        try {
            oldTrackRequest =
                    TrackRequestRawKt.toTrackRequest(Utils.GSON
                            .fromJson(getString("beaudience_requests",
                                    ""), TrackRequestRaw.class));
        } catch (Exception e) {
            // Only the request key is blanked here, because the plain preferences also hold other
            // values such as the saved version.
            clearRequest("beaudience_requests");
        }

        if (payloadHasData(oldTrackRequest)) {
            //avoid to clear if the requests were not available
            clearRequest("beaudience_requests");
            return oldTrackRequest;
        }
        // null when neither store yields a non-empty payload.
        return null;
    }

    void clearObscuredSharedPref() {
        obscuredSharedPreferences.edit().clear().apply();
    }

    /**
     * check if payload is available and request not empty
     */
    private boolean payloadHasData(TrackRequest trackRequest) {
        return trackRequest != null && trackRequest.getInformation() != null && !trackRequest.getInformation().getList().isEmpty();
    }

    private void clearRequest(String key) {
        // The key is set to "" rather than removed; getString treats empty like missing and
        // returns the default.
        sharedPreferences.edit().putString(key, "").apply();
    }

    String getSavedSDKVersion() {
        // Returns "0" when no version has been saved yet.
        return sharedPreferences.getString("q_current_sdk_version", "0");
    }


    void saveSDKVersion() {
        sharedPreferences.edit().putString("q_current_sdk_version", "6.1.3").apply();
    }


    private String getString(String key, String defValue) {
        // A null or empty stored value returns defValue without decoding.
        String result = sharedPreferences.getString(key, null);
        if (result == null || result.isEmpty()) {
            return defValue;
        }
        return decrypt(result);
    }


    private String decrypt(String encryptedString) {
        try {
            // Decodes NO_WRAP Base64 into UTF-8 text; malformed input returns "", which the caller
            // then parses as an empty string.
            return new String(Base64.decode(encryptedString, Base64.NO_WRAP), "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}

/*
 * Persists user identity and profile values in the SharedPreferences store QuinoaUser, which
 * QuinoaContext supplies, and reads them back with fixed defaults. Each save method opens an
 * editor, writes one or two keys and calls apply(), so the stored values change in memory at once
 * and reach disk asynchronously. Getters return a default when a key is absent: an empty string
 * for ids, 0 for the timestamp, true for the United States flag and false for limit tracking. The
 * user id and its creation timestamp are written and removed as a pair.
 */
package com.talvato.android.quinoa.lib.users;

import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.users.external.InvalidThirdPartyUserIdException;
import com.talvato.android.quinoa.lib.visit.BadAreaLocationValidator;
import com.talvato.android.quinoa.lib.visit.VisitLocationStatus;
import com.talvato.android.quinoa.lib.visitannotator.demographic.external.DemographicData;

/**
 * This class is responsible for saving the user data for processes that are out of process
 */
public class UserDataManager
{
    /**
     * Preference keys shared by the save and get methods; changing a value orphans data already
     * stored under the old key.
     */
    static final String USER_STORE = "QuinoaUser";
    static final String USER_ID_KEY = "user_email";
    static final String THIRD_PARTY_USER_ID = "third_party_user_id";
    static final String AD_USER_ID_KEY = "ad_user_id";
    static final String AD_LIMIT_TRACKING_ENABLED_KEY = "ad_limit_tracking_enabled";
    static final String DEMOGRAPHIC_DATA_KEY = "demographic_data";
    static final String USER_ID_CREATION_TIMESTAMP_KEY = "user_email_creation_timestamp";
    static final String PHONE_IS_LOCATED_IN_US = "phone_is_located_in_us";

    /**
     * Inclusive upper bound on third-party id length: 128 characters is accepted, 129 is rejected.
     */
    private static final int THIRD_PARTY_USER_ID_MAX_LENGTH = 128;

    private SharedPreferences preferences;

    public UserDataManager(QuinoaContext quinoaContext)
    {
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(USER_STORE);
    }

    public DemographicData getDemographicData()
    {
        // With nothing saved the "{}" default makes Gson return a DemographicData with default
        // field values instead of null.
        String demographicDataJSON = preferences.getString(DEMOGRAPHIC_DATA_KEY, "{}");
        return GlobalGson.INSTANCE.fromJson(demographicDataJSON, DemographicData.class);
    }

    public void removeUserId()
    {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        // The id and its timestamp are removed in one editor, so getCreationTimestamp falls back
        // to 0 whenever hasUserId turns false.
        preferenceEditor.remove(USER_ID_KEY);
        preferenceEditor.remove(USER_ID_CREATION_TIMESTAMP_KEY);
        preferenceEditor.apply();
    }

    void saveAdvertisingInfo(String advertisingId, boolean limitAdTrackingEnabled)
    {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        // Both advertising values are written in one apply(), which hasAdvertisingInfo relies on
        // when it checks that both keys exist.
        preferenceEditor.putString(AD_USER_ID_KEY, advertisingId);
        preferenceEditor.putBoolean(AD_LIMIT_TRACKING_ENABLED_KEY, limitAdTrackingEnabled);
        preferenceEditor.apply();
    }

    public void saveDemographicData(DemographicData demographicsData)
    {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        String demographicDataJSON = GlobalGson.INSTANCE.toJson(demographicsData);
        preferenceEditor.putString(DEMOGRAPHIC_DATA_KEY, demographicDataJSON);
        preferenceEditor.apply();
    }

    void saveIsInUnitedStates(Boolean isInUnitedStates)
    {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        // The Boolean is unboxed by putBoolean, so a null argument throws NullPointerException
        // before anything is written.
        preferenceEditor.putBoolean(PHONE_IS_LOCATED_IN_US, isInUnitedStates);
        preferenceEditor.apply();
    }

    public void saveThirdPartyUserId(String userId) throws InvalidThirdPartyUserIdException
    {
        // A null, empty or over-long id throws InvalidThirdPartyUserIdException and leaves any
        // previously stored id unchanged.
        if (isValidThirdPartyUserId(userId))
        {
            SharedPreferences.Editor preferenceEditor = preferences.edit();
            preferenceEditor.putString(THIRD_PARTY_USER_ID, userId);
            preferenceEditor.apply();
        }
        else
        {
            throw new InvalidThirdPartyUserIdException("Third Party userId is not valid");
        }
    }

    public void saveUserId(String email)
    {
        // Stamps the id with the current wall-clock time in milliseconds.
        saveUserId(email, System.currentTimeMillis());
    }

    public void updateIsInUnitedStateFromLocation(Location location, BadAreaLocationValidator locationValidator)
    {
        // Stores true only when the validator returns LOCATION_OK; every other status stores
        // false.
        VisitLocationStatus locationStatus = locationValidator.validate(location, null);
        saveIsInUnitedStates(locationStatus == VisitLocationStatus.LOCATION_OK);
    }

    void saveUserId(String email, long creationTimestamp)
    {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putString(USER_ID_KEY, email.replaceAll(" ", "").toLowerCase());
        preferenceEditor.putLong(USER_ID_CREATION_TIMESTAMP_KEY, creationTimestamp);
        preferenceEditor.apply();
    }

    private boolean isValidThirdPartyUserId(String userId)
    {
        return !TextUtils.isEmpty(userId) && userId.length() <= THIRD_PARTY_USER_ID_MAX_LENGTH;
    }

    public String getAdUserId()
    {
        return preferences.getString(AD_USER_ID_KEY, "");
    }

    long getCreationTimestamp()
    {
        return preferences.getLong(USER_ID_CREATION_TIMESTAMP_KEY, 0L);
    }

    public boolean getIsInUnitedStates()
    {
        // Defaults to true, so before any location check the phone counts as located in the US.
        return preferences.getBoolean(PHONE_IS_LOCATED_IN_US, true);
    }

    public String getThirdPartyUserId() {
        return preferences.getString(THIRD_PARTY_USER_ID, "");
    }

    public String getUserId()
    {
        return preferences.getString(USER_ID_KEY, "");
    }

    boolean hasAdvertisingInfo()
    {
        // True only when both advertising keys are present, as saveAdvertisingInfo writes them
        // together.
        return preferences.contains(AD_USER_ID_KEY) && preferences.contains(AD_LIMIT_TRACKING_ENABLED_KEY);
    }

    public boolean hasUserId()
    {
        // An id that is absent and one stored as an empty string both report false.
        return !TextUtils.isEmpty(getUserId());
    }

    public boolean isLimitAdTrackingEnabled()
    {
        return preferences.getBoolean(AD_LIMIT_TRACKING_ENABLED_KEY, false);
    }
}

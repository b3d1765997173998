/*
 * Keeps the SDK's persistent state in one preferences store, obtained from the QuinoaContext under
 * the QuinoaSdk name: lifecycle and opt-out flags, credentials, notification settings, timestamps
 * and per-day counters. Remote feature configurations are saved as Gson JSON, one entry per
 * normalized feature name, and a comma-joined index of those entries makes bulk listing and
 * removal possible. Each typed getter such as getGeofencesConfig reads its entry back through
 * getFeatureConfig and wraps it in the matching config class, using that class's no-argument
 * constructor when nothing is stored. The three can* limit methods share checkLimit, which keeps a
 * window start time and a count per kind of action. The foreground-service config comes from
 * stored JSON when present, otherwise from the application manifest metadata.
 */
package com.talvato.android.quinoa.lib;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.talvato.android.quinoa.lib.configuration.ActivityTransitionConfig;
import com.talvato.android.quinoa.lib.configuration.ApproximateLocationsConfig;
import com.talvato.android.quinoa.lib.configuration.FCMConfig;
import com.talvato.android.quinoa.lib.configuration.FeatureConfig;
import com.talvato.android.quinoa.lib.configuration.GeofencesConfig;
import com.talvato.android.quinoa.lib.configuration.InsertTestSurveyConfig;
import com.talvato.android.quinoa.lib.configuration.LocationPermissionCheckerConfig;
import com.talvato.android.quinoa.lib.configuration.MultipleSurveysConfig;
import com.talvato.android.quinoa.lib.configuration.RealTimeSurveysConfig;
import com.talvato.android.quinoa.lib.configuration.VisitDetectorTriggersConfig;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.testing.TestManager;
import com.talvato.android.quinoa.lib.visit.external.NotificationConfigurator;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SdkManager
{
    /**
     * Seven days in milliseconds, fixed from SHUTOFF_DAYS_DEFAULT_DURATION; it does not follow a
     * value saved with setShutoffDays, which haveShutoffDaysPassedSinceStoppingSdkDueToBadArea
     * reads instead.
     */
    static final long BAD_AREA_SHUTOFF_DURATION_MILLIS = TimeConstants.DAY.numMs(
        SdkManager.SHUTOFF_DAYS_DEFAULT_DURATION);

    static final String SDK_STORE = "QuinoaSdk";

    public static final int TEST_SURVEY_DEFAULT_LIMIT = 5;
    /**
     * The three INITIAL_TIME/COUNT key pairs below each back one checkLimit window: one for
     * test-survey inserts, one for survey downloads and one for geofence survey downloads.
     */
    static final String TEST_SURVEY_INITIAL_TIME = "survey_initial_time";
    static final String TEST_SURVEY_COUNT = "survey_count";
    static final String TEST_SURVEY_DOWNLOAD_INITIAL_TIME = "survey_download_initial_time";
    static final String TEST_SURVEY_DOWNLOAD_COUNT = "survey_download_count";
    static final String TEST_SURVEY_GEOFENCE_DOWNLOAD_INITIAL_TIME = "survey_geofence_download_initial_time";
    static final String TEST_SURVEY_GEOFENCE_DOWNLOAD_COUNT = "survey_geofence_download_count";
    static final String SDK_ACTIVE_KEY = "sdk_active";
    static final String SDK_STARTED_KEY = "sdk_started";
    static final String SDK_START_CALLED_KEY = "sdk_start_called";
    static final String AWS_ACCESS_KEY_ID = "aws_access_key_id";
    static final String AWS_SECRET_KEY = "aws_secret_key";
    static final String OPTED_OUT_STOP_KEY = "permanently_stopped";
    static final String DATA_OPTOUT_KEY = "data_optout";
    static final String BAD_AREA_SDK_STOP_KEY = "bad_area_sdk_stop";
    static final String SHUTOFF_DAYS_KEY = "shutoff_days";
    static final String MULTIPLE_SURVEYS_ENABLED = "multiple_surveys_enabled";
    /**
     * Prefix joined to a normalized feature name to form the key of that feature's stored JSON,
     * for example app_feature_geofences.
     */
    static final String APP_FEATURE_KEY = "app_feature_";
    /**
     * Key of the comma-joined index of every prefixed feature key saved so far, kept by
     * addAppFeaturesKeyName.
     */
    static final String APP_FEATURE_KEY_NAMES = "app_feature_key_names";
    //Name of App Features configurations saved to locally
    static final String APP_FEATURE_RTSURVEYS = "real_time_surveys";
    static final String APP_FEATURE_LP_CHECKER_NAME = "location_permission_checker";
    static final String APP_FEATURE_GEOFENCES_NAME = "geofences";
    static final String APP_FEATURE_APPROXIMATE_LOCATIONS = "approximate_locations";
    static final String APP_FEATURE_VISIT_DETECTOR_TRIGGERS = "visit_detector_triggers";
    static final String APP_FEATURE_INSERT_TEST_SURVEY = "insert_test_surveys";
    static final String APP_FEATURE_FCM = "firebase_cloud_messaging";
    static final String APP_FEATURE_MULTIPLE_SURVEYS = "multiple_surveys";
    static final String APP_FEATURE_ACTIVITY_TRANSITION = "activity_transition";
    /**
     * Key of the time passed to saveSensorStartTime; getLastSensorStartTime falls back to the
     * current time when it is absent.
     */
    static final String SENSOR_START_TIME = "QuinoaSensorStartTime";
    static final String DEBUG_MODE_KEY = "debug_mode";
    static final String SHOW_SURVEY_NOTIFICATIONS = "show_survey_notifications";
    static final String MOCK_LOCATIONS_ENABLED = "enable_mock_locations";
    static final String SURVEY_NOTIFICATION_ICON_KEY = "survey_notification_icon";
    static final String FOREGROUND_SERVICE_CONFIG_KEY = "foreground_service_config";
    /**
     * Key of the fully qualified class name that getForegroundNotificatioConfigurator instantiates
     * by reflection.
     */
    static final String FOREGROUND_NOTIFICATION_CONFIGURATOR =
        "com.talvato.foreground_notification_configurator";
    static final String MORE_INFO_ACTIVITY_NAME_KEY = "more_info_activity_name";

    public static final int SHUTOFF_DAYS_DEFAULT_DURATION = 7;

    //Used to store/check sdk state
    private SharedPreferences preferences;
    /**
     * Shared by every instance because it is static; set to null whenever the feature set changes,
     * and rebuilt from the index on each getRemotelyEnabledFeatures call.
     */
    private static String remotelyEnabledFeatures;

    private QuinoaContext quinoaContext;

    /**
     * Returned when neither stored JSON nor manifest metadata yields a foreground-service config:
     * both flags false and empty title and message.
     */
    private static final ForegroundServiceConfig DISABLED_FOREGROUND_SERVICE =
        new ForegroundServiceConfig(false, false, "", "");

    private static final Tracer TRACER = new Tracer(SdkManager.class.getSimpleName());

    public SdkManager(QuinoaContext quinoaContext)
    {
        this.quinoaContext = quinoaContext;
        // Every getter and setter in the class reads and writes this one store, so values saved
        // through one SdkManager instance are visible to any other created on the same context.
        preferences = quinoaContext.getMultiProcessSharedPreferences(SDK_STORE);
    }

    //Put long value in preferences file
    private void putLong(String key, long value)
    {
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so a read straight after this call already sees the new value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    //Compares limit with initial/count time and initial/count value. returns false if
    // value was not updated (limit met).
    private boolean checkLimit(int limit, String initialTimeKey, String countKey)
    {
        // A missing time or count reads as 0, which sends the call down the branch that starts a
        // new window.
        long initialTime = preferences.getLong(initialTimeKey, 0);
        long surveyCount = preferences.getLong(countKey, 0);
        long currentTime = System.currentTimeMillis();
        // A new 24-hour window starts when nothing has been counted yet or the old window has run
        // a full day; the call is then allowed and counted as 1, whatever the limit. With limit 5,
        // calls two to five in the same window raise the count to 5 and return true, and the sixth
        // returns false.
        if (surveyCount == 0 || (currentTime - initialTime >= TimeConstants.DAY.numMs()))
        {
            putLong(initialTimeKey, currentTime);
            putLong(countKey, 1);
        }
        else
        {
            // Once the limit is reached the count is left as is, so refused calls do not extend
            // the window; it reopens only when the day has passed.
            if (surveyCount >= limit)
            {
                return false;
            }
            // The time and count keys are written by separate apply calls, so the two updates are
            // not one atomic edit.
            putLong(countKey, ++surveyCount);
        }
        return true;
    }

    public void setIsOptedOutOfData(boolean isOptedOutOfData)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DATA_OPTOUT_KEY, isOptedOutOfData);
        editor.apply();
    }

    boolean isOptedOutOfData()
    {
        return preferences.getBoolean(DATA_OPTOUT_KEY, false);
    }


    void setSdkStarted(boolean isSdkStarted)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SDK_STARTED_KEY, isSdkStarted);
        editor.apply();
    }

    public boolean isSdkStarted()
    {
        return preferences.getBoolean(SDK_STARTED_KEY, false);
    }

    public void setSdkActive(Boolean isActive)
    {
        SharedPreferences.Editor editor = preferences.edit();
        // A null argument removes the key, so isSdkActive goes back to its default of true; false
        // has to be stored explicitly to mark the SDK inactive.
        if (isActive != null)
        {
            editor.putBoolean(SDK_ACTIVE_KEY, isActive);
        }
        else
        {
            editor.remove(SDK_ACTIVE_KEY);
        }
        editor.apply();
    }

    public boolean isSdkActive()
    {
        return preferences.getBoolean(SDK_ACTIVE_KEY, true);
    }

    void setShowSurveyNotifications(boolean shouldShowNotifications)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHOW_SURVEY_NOTIFICATIONS, shouldShowNotifications);
        editor.apply();
    }

    void setOptedOut(boolean isOptedOut)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(OPTED_OUT_STOP_KEY, isOptedOut);
        editor.apply();
    }

    boolean isOptedOut()
    {
        return preferences.getBoolean(OPTED_OUT_STOP_KEY, false);
    }

    public void saveBadAreaSdkStopTime(TimeHelper timeHelper)
    {
        long now = timeHelper.getCurrentTimeInMills();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(BAD_AREA_SDK_STOP_KEY, now);
        editor.apply();
    }

    /**
     * The stop time comes from saveBadAreaSdkStopTime and the length from setShutoffDays, or seven
     * days when none is saved. Example: stopped at time T with 7 shutoff days, this returns false
     * until now reaches T plus 7 days in milliseconds.
     */
    public boolean haveShutoffDaysPassedSinceStoppingSdkDueToBadArea(TimeHelper timeHelper)
    {
        long now = timeHelper.getCurrentTimeInMills();
        long shutoffDurationMs =
            TimeConstants.DAY.numMs(preferences.getInt(SHUTOFF_DAYS_KEY,
                                                       SHUTOFF_DAYS_DEFAULT_DURATION));

        // When no stop time is stored, the default is exactly one shutoff period in the past, so
        // the comparison below returns true and a SDK that was never stopped counts as having
        // waited long enough.
        long lastTimeSdkWasStopped = preferences.getLong(BAD_AREA_SDK_STOP_KEY, now - shutoffDurationMs);

        // it has been xx days since the bad area has been found
        return now - lastTimeSdkWasStopped >= shutoffDurationMs;
    }

    /**
     * @return flag indicating if multiple surveys is enabled or not.
     */
    public boolean isMultipleSurveysEnabled()
    {
        return preferences.getBoolean(MULTIPLE_SURVEYS_ENABLED, false);
    }

    void setStartCalled(boolean isStartCalled)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SDK_START_CALLED_KEY, isStartCalled);
        editor.apply();
    }

    public boolean hasStartBeenCalled()
    {
        return preferences.getBoolean(SDK_START_CALLED_KEY, false);
    }

/*
    FEATURE CONFIGS
 */

    /**
     * Sets remote config
     *
     * @param featureConfig is the remote feature config
     */
    public void setAppFeatureSettings(FeatureConfig featureConfig)
    {
        // reset remotely enabled features
        remotelyEnabledFeatures = null;

        // The remote name decides the storage key; a config whose name is null or blank is dropped
        // with a warning and nothing is written.
        String appFeatureKeyName = featureConfig.getName();

        // Normalizing here makes remote names match the lowercase constants the typed getters look
        // up; for example "Real Time Surveys" is stored under app_feature_real_time_surveys, which
        // getRealTimeSurveysConfig then reads.
        if (appFeatureKeyName != null && !appFeatureKeyName.trim().isEmpty())
        {
            //Formats name replacing spaces with underscores and making names lower case
            appFeatureKeyName = appFeatureKeyName.replace(' ', '_').toLowerCase();

            SharedPreferences.Editor editor = preferences.edit();
            // The whole FeatureConfig is saved as JSON so getFeatureConfig can rebuild it with the
            // same GlobalGson instance.
            final String appFeatureConfigsJson = GlobalGson.INSTANCE.toJson(featureConfig);

            // The index is updated through its own editor before the config JSON is applied;
            // saving the same name again overwrites the JSON and leaves one index entry, because
            // the index is a set.
            addAppFeaturesKeyName(appFeatureKeyName);

            editor.putString(APP_FEATURE_KEY + appFeatureKeyName, appFeatureConfigsJson);
            editor.apply();
        }
        else
        {
            TRACER.traceWarning("Invalid App Feature Configuration Name, configuration not saved.");
        }
    }

    /**
     * Takes a name that is already normalized, without the prefix. It returns null both when no
     * entry exists and when the stored JSON fails to parse; the parse error is only traced.
     */
    private FeatureConfig getFeatureConfig(String appFeatureKeyName)
    {
        // get app feature configs
        final String appFeatureConfigsJson =
            preferences.getString(APP_FEATURE_KEY + appFeatureKeyName, null);

        if (appFeatureConfigsJson != null)
        {
            try
            {
                return GlobalGson.INSTANCE.fromJson(appFeatureConfigsJson, FeatureConfig.class);
            }
            catch (Exception e)
            {
                TRACER.traceError(e);
            }
        }
        return null;
    }

    //Accepts a String, transforms it to a Set of Strings and Adds it to preferences
    public void addAppFeaturesKeyName(String appFeatureKeyName)
    {
        // The index holds full prefixed keys, so removeAllAppFeatureSettings can pass each one
        // straight to remove.
        Set<String> keys = getAppFeaturesKeyNames();
        keys.add(APP_FEATURE_KEY + appFeatureKeyName);

        SharedPreferences.Editor editor = preferences.edit();
        // The set always has at least the entry just added, so the join below always has a
        // trailing comma to delete.
        String json = concatenateWithCommas(keys);
        editor.putString(APP_FEATURE_KEY_NAMES, json);
        editor.apply();
    }

    //Converts a Set of Strings into one single String with comma separators
    private static String concatenateWithCommas(Set<String> set)
    {
        StringBuilder sb = new StringBuilder();
        for (String key : set)
        {
            sb.append(key + ",");
        }
        // Deletes the last trailing comma; "a,b," becomes "a,b". The order of the names follows
        // HashSet iteration order, which is not insertion order.
        return new String(sb.deleteCharAt(sb.length() - 1));
    }

    //Converts an comma separated String into a Set of Strings
    public Set<String> getAppFeaturesKeyNames()
    {
        String json = preferences.getString(APP_FEATURE_KEY_NAMES, "");
        // A missing or empty index gives an empty mutable set instead of a set containing one
        // empty string, which is what splitting "" would give.
        return !json.isEmpty() ? new HashSet<>(Arrays.asList(json.split(",")))
            : new HashSet<String>();
    }

    /**
     * Clears all app feature settings.
     */
    public void removeAllAppFeatureSettings()
    {
        remotelyEnabledFeatures = null;
        SharedPreferences.Editor editor = preferences.edit();
        final Set<String> appFeaturesKeys = getAppFeaturesKeyNames();
        for (String featureKey : appFeaturesKeys)
        {
            // Only entries with the feature prefix are removed, so a stray index entry cannot
            // delete an unrelated preference.
            if (featureKey.startsWith(APP_FEATURE_KEY))
            {
                editor.remove(featureKey);
            }
        }
        // The index itself is removed last in the same edit, so the configs and their index are
        // cleared together by one apply.
        editor.remove(APP_FEATURE_KEY_NAMES);
        editor.apply();
    }

    public VisitDetectorTriggersConfig getVisitDetectorTriggersConfig()
    {
        final FeatureConfig appFeatureSettings = getFeatureConfig(APP_FEATURE_VISIT_DETECTOR_TRIGGERS);

        if (appFeatureSettings != null)
        {
            // The VisitDetectorTriggersConfig getters and the ones below share one pattern: wrap
            // the stored config if present, otherwise use the class's no-argument constructor.
            return new VisitDetectorTriggersConfig(appFeatureSettings);
        }
        else
        {
            return new VisitDetectorTriggersConfig();
        }
    }

    public InsertTestSurveyConfig getInsertTestSurveyConfig()
    {
        final FeatureConfig featureConfig = getFeatureConfig(APP_FEATURE_INSERT_TEST_SURVEY);

        if (featureConfig != null)
        {
            return new InsertTestSurveyConfig(featureConfig);
        }
        else
        {
            return new InsertTestSurveyConfig();
        }
    }


    public void disableInternationalShutoff()
    {
        // Delegates to a TestManager created on the same QuinoaContext; this class stores nothing
        // for the change.
        new TestManager(quinoaContext).disableInternationalShutoff();
        TRACER.traceWarning("International Shutoff has been disabled per user request.");
    }

    public LocationPermissionCheckerConfig getLocationPermissionCheckerConfig()
    {
        final FeatureConfig locPermCheckerConfig = getFeatureConfig(APP_FEATURE_LP_CHECKER_NAME);

        if (locPermCheckerConfig != null)
        {
            return new LocationPermissionCheckerConfig(locPermCheckerConfig);
        }
        else
        {
            return new LocationPermissionCheckerConfig();
        }
    }

    public GeofencesConfig getGeofencesConfig()
    {
        final FeatureConfig geofencesConfig = getFeatureConfig(APP_FEATURE_GEOFENCES_NAME);

        if (geofencesConfig != null)
        {
            return new GeofencesConfig(geofencesConfig);
        }
        else
        {
            return new GeofencesConfig();
        }
    }

    public ActivityTransitionConfig getActivityTransitionConfig()
    {
        final FeatureConfig transitionConfig = getFeatureConfig(APP_FEATURE_ACTIVITY_TRANSITION);

        if (transitionConfig != null)
        {
            return new ActivityTransitionConfig(transitionConfig);
        }
        else
        {
            return new ActivityTransitionConfig();
        }
    }

    public ApproximateLocationsConfig getApproximateLocationsConfig()
    {
        final FeatureConfig approximateLocationsConfig =
            getFeatureConfig(APP_FEATURE_APPROXIMATE_LOCATIONS);

        if (approximateLocationsConfig != null)
        {
            return new ApproximateLocationsConfig(approximateLocationsConfig);
        }
        else
        {
            return new ApproximateLocationsConfig();
        }
    }

    public FCMConfig getFCMConfig()
    {
        final FeatureConfig fcmConfig = getFeatureConfig(APP_FEATURE_FCM);
        // Unlike most getters here, the lookup result is passed on even when null, so the
        // FCMConfig constructor decides what an absent config means; getRealTimeSurveysConfig does
        // the same.
        return new FCMConfig(fcmConfig);
    }

    public String getRemotelyEnabledFeatures()
    {
        // Rebuilt from the index on every call, so the result is current even after the static
        // field was reset to null elsewhere.
        remotelyEnabledFeatures = "";

        for (String key : getAppFeaturesKeyNames())
        {
            if (key.startsWith(APP_FEATURE_KEY))
            {
                // Strips the prefix and joins the names with commas; an index of
                // app_feature_geofences and app_feature_multiple_surveys gives
                // "geofences,multiple_surveys" in set order, and an empty index gives an empty
                // string.
                int prefixLength = APP_FEATURE_KEY.length();
                if (remotelyEnabledFeatures.length() > 0)
                {
                    remotelyEnabledFeatures += ",";
                }
                remotelyEnabledFeatures += key.substring(prefixLength);
            }
        }
        return remotelyEnabledFeatures;
    }

    public MultipleSurveysConfig getMultipleSurveysConfig()
    {
        final FeatureConfig multipleSurveysConfig = getFeatureConfig(APP_FEATURE_MULTIPLE_SURVEYS);

        if (multipleSurveysConfig != null)
        {
            return new MultipleSurveysConfig(multipleSurveysConfig);
        }
        else
        {
            return new MultipleSurveysConfig();
        }
    }

    void setMultipleSurveysEnabled(boolean isEnabled)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(MULTIPLE_SURVEYS_ENABLED, isEnabled);
        editor.apply();
    }

    /*
    LIMITS
     */

    /**
     * @param limit limit for geofence surveys per TimeConstants.DAY
     * @return boolean flag to tell us if we have breached the download limit for
     * Geofence surveys
     */
    public boolean canTriggerSurveyGeofenceDownload(int limit)
    {
        // Counting happens inside the check: a true result has already used one of today's allowed
        // downloads, so a caller should ask only when it means to download.
        return checkLimit(limit, TEST_SURVEY_GEOFENCE_DOWNLOAD_INITIAL_TIME,
                          TEST_SURVEY_GEOFENCE_DOWNLOAD_COUNT);
    }

    public boolean canTriggerSurveyDownload(int limit)
    {
        return checkLimit(limit, TEST_SURVEY_DOWNLOAD_INITIAL_TIME, TEST_SURVEY_DOWNLOAD_COUNT);
    }

    public boolean canInsertTestSurvey(int limit)
    {
        return checkLimit(limit, TEST_SURVEY_INITIAL_TIME, TEST_SURVEY_COUNT);
    }

    /*
        DEBUG MODE
     */

    void setInDebugMode(boolean isDebugMode)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DEBUG_MODE_KEY, isDebugMode);
        editor.apply();
    }

    public boolean isInDebugMode()
    {
        return preferences.getBoolean(DEBUG_MODE_KEY, false);
    }

    public boolean canShowSurveyNotifications()
    {
        return preferences.getBoolean(SHOW_SURVEY_NOTIFICATIONS, true);
    }

    public void setAWSAccessKeyId(String key)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AWS_ACCESS_KEY_ID, key);
        editor.apply();
    }

    public String getAWSAccessKeyId()
    {
        return preferences.getString(AWS_ACCESS_KEY_ID, "");
    }

    public void setAWSSecretKeyId(String key)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AWS_SECRET_KEY, key);
        editor.apply();
    }

    public String getAWSSecretKey()
    {
        return preferences.getString(AWS_SECRET_KEY, "");
    }

    public void setMockLocationsEnabled(boolean isEnabled)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(MOCK_LOCATIONS_ENABLED, isEnabled);
        editor.apply();
    }

    public boolean isMockLocationsEnabled()
    {
        return preferences.getBoolean(MOCK_LOCATIONS_ENABLED, false);
    }

    public void saveSensorStartTime(long time)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(SENSOR_START_TIME, time);
        editor.apply();
    }

    public long getLastSensorStartTime()
    {
        // When no start time was ever saved this returns the current time, so an elapsed time
        // computed from it comes out near zero.
        return preferences.getLong(SENSOR_START_TIME, getTimeHelper().getCurrentTimeInMills());
    }


    public void setShutoffDays(int timeframeDays)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SHUTOFF_DAYS_KEY, timeframeDays);
        editor.apply();
    }

    public RealTimeSurveysConfig getRealTimeSurveysConfig()
    {
        final FeatureConfig realTimeSurveysConfig = getFeatureConfig(APP_FEATURE_RTSURVEYS);
        return new RealTimeSurveysConfig(realTimeSurveysConfig);
    }

    public int getSurveyNotificationIcon()
    {
        // Returns 0 until setSurveyNotificationIcon stores a resource id.
        return preferences.getInt(SURVEY_NOTIFICATION_ICON_KEY, 0);
    }

    public void setSurveyNotificationIcon(int iconRes)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SURVEY_NOTIFICATION_ICON_KEY, iconRes);
        editor.apply();
    }

    public void setForegroundNotificatioConfigurator(String className)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FOREGROUND_NOTIFICATION_CONFIGURATOR, className);
        editor.apply();
    }

    public NotificationConfigurator getForegroundNotificatioConfigurator()
    {
        final String className
                = preferences.getString(FOREGROUND_NOTIFICATION_CONFIGURATOR, null);
        NotificationConfigurator notificationConfigurator = null;
        if (className != null)
        {
            try
            {
                // Reflection needs the named class to be on the classpath and to have an
                // accessible no-argument constructor; if lookup or construction fails, the error
                // is traced and null is returned.
                notificationConfigurator = (NotificationConfigurator) Class.forName(className).newInstance();
            }
            catch (ClassNotFoundException e)
            {
                TRACER.traceError(e);
            }
            catch (IllegalAccessException e)
            {
                TRACER.traceError(e);
            }
            catch (InstantiationException e)
            {
                TRACER.traceError(e);
            }
        }
        // Null both when no class name was stored and when instantiation failed, so callers must
        // handle null.
        return notificationConfigurator;
    }

    public void saveRealServiceStartTime(String serviceName){
        // The key is a fixed prefix joined to serviceName, so each service has its own start time
        // and a later call overwrites the earlier one.
        long now = getTimeHelper().getCurrentTimeInMills();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(getSenseName(serviceName), now);
        editor.apply();
    }

    //method returns -1 until the service start time has been saved
    public long getRealServiceStartInterval(String serviceName){
        long now = getTimeHelper().getCurrentTimeInMills();

        // Returns -1 while no start time is stored, otherwise the time elapsed since it; saved at
        // 1000 ms with now at 4000 ms, the result is 3000.
        long time = preferences.getLong(getSenseName(serviceName), -1);
        if(time != -1){
            time = now - time;
        }
        return time;
    }

    private String getSenseName(String serviceName){
        return "Sense360" + serviceName;
    }

    protected TimeHelper getTimeHelper()
    {
        // A new TimeHelper on every call; a subclass can override this to give
        // getLastSensorStartTime and the service start-time methods a different clock.
        return new TimeHelper();
    }

    void saveForegroundServiceConfig(ForegroundServiceConfig config)
    {
        SharedPreferences.Editor editor = preferences.edit();
        // Once saved, this JSON takes precedence in getForegroundServiceConfig and the manifest
        // defaults are no longer read.
        editor.putString(FOREGROUND_SERVICE_CONFIG_KEY,  GlobalGson.INSTANCE.toJson(config));
        editor.apply();
    }

    public ForegroundServiceConfig getForegroundServiceConfig()
    {
        String configString = preferences.getString(FOREGROUND_SERVICE_CONFIG_KEY, null);

        if (configString == null)
        {
            // With no saved config, the defaults are rebuilt from manifest metadata on every call
            // and are not written back to preferences.
            Bundle metadata = quinoaContext.getApplicationMetaData();
            if (metadata == null)
            {
                TRACER.traceError(new RuntimeException("Unable to retrieve application metadata"));
                return DISABLED_FOREGROUND_SERVICE;
            }

            int iconDrawable = 0;
            String iconResName =
                    metadata.getString(
                            "com.talvato.foreground_service_notification_icon_drawable_name");
            // The drawable is looked up by name in the app's own package; the icon stays 0 when no
            // name is given, and Resources.getIdentifier also returns 0 when no such drawable
            // exists.
            if (iconResName != null && !iconResName.isEmpty())
            {
                iconDrawable = quinoaContext.getContext().getResources()
                        .getIdentifier(iconResName, "drawable", quinoaContext
                                .getContext().getPackageName());

            }

            // Bundle.getBoolean returns false for a missing key, so the foreground service and
            // open-app-on-click are off unless the manifest turns them on.
            boolean enabled =
                    metadata.getBoolean("com.talvato.default_enable_foreground_service");

            String title =
                    metadata.getString("com.talvato.default_foreground_service_notification_title");
            String message =
                    metadata.getString("com.talvato.default_foreground_service_notification_message");
            final boolean openApp = metadata.getBoolean("com.talvato.foreground_notification_click_opens_app");
            // -1 is what this config gets when the manifest gives no third-party notification id;
            // the title, message and activity names are null when absent.
            int thirdPartyNotificationId = metadata.getInt("com.talvato.third_party_notification_id", -1);
            String moreInfoActivity = metadata.getString("com.talvato.custom_more_info_activity", null);
            String customLaunchActivity = metadata.getString("com.talvato.custom_launch_activity", null);

            final ForegroundServiceConfig serviceConfig =
                new ForegroundServiceConfig(
                    enabled, openApp, title, message, thirdPartyNotificationId, moreInfoActivity, iconDrawable);
            // The custom launch activity is passed after construction because the constructor call
            // above takes no argument for it.
            serviceConfig.passCustomLaunchActivityName(customLaunchActivity);

            return serviceConfig;
        }
        else
        {
            try
            {
                // Saved JSON that fails to parse is traced, and the code falls through to the
                // disabled config below rather than rebuilding the config from the manifest.
                return GlobalGson.INSTANCE.fromJson(configString, ForegroundServiceConfig.class);
            }
            catch (Exception e)
            {
                TRACER.traceError(e);
            }
        }
        return DISABLED_FOREGROUND_SERVICE;
    }
}

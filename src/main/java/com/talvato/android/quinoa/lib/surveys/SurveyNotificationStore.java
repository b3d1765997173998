/*
 * Persists the current survey notification as separate keys in one SharedPreferences file obtained
 * from QuinoaContext, and rebuilds it on demand. SurveyNotificationManager calls save when
 * validation passes and clear when it fails, then reads the values back through load and
 * getInterval.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;

public class SurveyNotificationStore
{
    static final String SURVEY_NOTIFICATION_ID_KEY                    = "survey_notification_id";
    static final String SURVEY_NOTIFICATION_TITLE_KEY                 = "survey_notification_title";
    static final String SURVEY_NOTIFICATION_TEXT_KEY                  = "survey_notification_text";
    static final String SURVEY_NOTIFICATION_TEXT_LIST_KEY             = "survey_notification_text_list";
    static final String SURVEY_NOTIFICATION_INTERVAL_KEY              = "survey_notification_interval";
    static final String SURVEY_NOTIFICATION_URL_KEY                   = "survey_notification_url";
    static final String SURVEY_NOTIFICATION_REDIRECT_HANDLER          = "survey_notification_redirect_handler";
    static final String SURVEY_NOTIFICATION_PROJECT_ID                = "survey_notification_project_id";
    static final String SURVEY_NOTIFICATION_LENGTH_OF_INTERVIEW       = "survey_notification_length_of_interview";
    static final String SURVEY_NOTIFICATION_THIRD_PARTY_USER_ID       = "survey_notification_third_party_user_id";

    private SharedPreferences preferences;

    public SurveyNotificationStore(QuinoaContext quinoaContext, String sharedPreferencesKey)
    {
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(sharedPreferencesKey);
    }

    /**
     * Each missing key falls back to a default: null for strings, 10800 for interval and 0 for
     * lengthOfInterview. An empty store therefore still yields a non-null SurveyNotification, with
     * a null id.
     */
    public SurveyNotification load()
    {
        String id                  = preferences.getString(SURVEY_NOTIFICATION_ID_KEY, null);
        String title               = preferences.getString(SURVEY_NOTIFICATION_TITLE_KEY, null);
        String text                = preferences.getString(SURVEY_NOTIFICATION_TEXT_KEY, null);
        String textList            = preferences.getString(SURVEY_NOTIFICATION_TEXT_LIST_KEY, null);
        String url                 = preferences.getString(SURVEY_NOTIFICATION_URL_KEY, null);
        long interval              = preferences.getLong(SURVEY_NOTIFICATION_INTERVAL_KEY, 10800L);
        String redirectHandler     = preferences.getString(SURVEY_NOTIFICATION_REDIRECT_HANDLER, null);
        String projectId           = preferences.getString(SURVEY_NOTIFICATION_PROJECT_ID, null);
        Integer lengthOfInterview  = preferences.getInt(SURVEY_NOTIFICATION_LENGTH_OF_INTERVIEW, 0);
        String thirdPartyUserId    = preferences.getString(SURVEY_NOTIFICATION_THIRD_PARTY_USER_ID, null);

        return new SurveyNotification(id, title, text, textList, url, interval, redirectHandler, projectId, lengthOfInterview, thirdPartyUserId);
    }

    public void save(final SurveyNotification surveyNotification)
    {
        // Writes only title, text, text list, interval and redirect handler; the id, url, project
        // id, interview length and third-party user id keys keep whatever they held before. A null
        // interval is stored as 10800. apply updates the in-memory values at once and writes them
        // to disk in the background.
        preferences.edit()
                .putString(SURVEY_NOTIFICATION_TITLE_KEY, surveyNotification.getTitle())
                .putString(SURVEY_NOTIFICATION_TEXT_KEY, surveyNotification.getText())
                .putString(SURVEY_NOTIFICATION_TEXT_LIST_KEY, surveyNotification.getTextList())
                .putLong(SURVEY_NOTIFICATION_INTERVAL_KEY, surveyNotification.getInterval() == null ? 10800L : surveyNotification.getInterval())
                .putString(SURVEY_NOTIFICATION_REDIRECT_HANDLER, surveyNotification.getRedirectHandler())
                .apply();
    }

    public void clear()
    {
        // Removes every key in this preferences file, not only the ones listed above, after which
        // load returns nothing but defaults.
        preferences.edit().clear().apply();
    }

    public long getInterval(final long defaultInterval)
    {
        // Unlike load, this lets the caller choose the fallback used when no interval has been
        // stored.
        return this.preferences.getLong(SurveyNotificationStore.SURVEY_NOTIFICATION_INTERVAL_KEY, defaultInterval);
    }
}

package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.ConfigurationInvalidException;

import java.util.ArrayList;

/**
 * SurveyNotificationManager - Saves and manages Survey Notifications
 */
public class SurveyNotificationManager
{
    private static final Tracer TRACER = new Tracer("SurveyNotificationManager");

    /**
     * Default SharedPreference name for storing the current Survey Notification
     */
    public static final String CURRENT_SURVEY_NOTIFICATION_STORE_NAME = "com.talvato.current_survey_notification";

    private SurveyNotificationStore surveyNotificationStore;

    private SurveyValidator surveyValidator;

    private SurveyStore surveyStore;

    /**
     * Instantiates a new Survey Notification Manager.
     *
     * @param quinoaContext the quinoa context
     */
    public SurveyNotificationManager(QuinoaContext quinoaContext, SurveyValidator surveyValidator)
    {
        this(surveyValidator,
                new SurveyNotificationStore(quinoaContext, CURRENT_SURVEY_NOTIFICATION_STORE_NAME),
                new SurveyStore(quinoaContext, surveyValidator)
        );
    }

    public SurveyNotificationManager(SurveyValidator surveyValidator, SurveyNotificationStore surveyNotificationStore, SurveyStore surveyStore)
    {
        this.surveyValidator = surveyValidator;
        this.surveyNotificationStore = surveyNotificationStore;
        this.surveyStore = surveyStore;
    }

    /**
     * A valid notification replaces the stored one; anything else, including null, wipes the store
     * so no stale notification stays behind.
     */
    public void saveSurveyNotification(final SurveyNotification surveyNotification)
    {
        if(this.surveyValidator.isValid(surveyNotification))
        {
            this.surveyNotificationStore.save(surveyNotification);
        }
        else
        {
            // Null is treated as "no notification" and is not reported as an error.
            if(surveyNotification != null)
            {
                // A notification was received but failed validation, so report it
                TRACER.traceError(new ConfigurationInvalidException("SurveyNotification is invalid"));
            }
            this.surveyNotificationStore.clear();
        }
    }

    /**
     * Invalid surveys are skipped silently; a null list throws.
     */
    public void saveSurveys(final ArrayList<Sense360Survey> surveys)
    {
        for(Sense360Survey survey : surveys)
        {
            if(this.surveyValidator.isValid(survey))
            {
                this.surveyStore.save(survey);
            }
        }
    }

    /**
     * Gets the interval associated with the current Survey Notification.
     *
     * @param defaultInterval the default interval
     * @return the interval
     */
    public long getInterval(final long defaultInterval)
    {
        return this.surveyNotificationStore.getInterval(defaultInterval);
    }

    /**
     * Load the most recently saved SurveyNotification.
     *
     * @return the survey notification
     */
    public SurveyNotification loadNotification()
    {
        return this.surveyNotificationStore.load();
    }

    public void markSurveysAsOld()
    {
        this.surveyStore.markSurveysAsOld();
    }
}

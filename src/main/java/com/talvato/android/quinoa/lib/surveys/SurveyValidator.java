/*
 * Decides whether a survey notification or a survey has the fields it needs to be shown or saved.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.text.TextUtils;

public class SurveyValidator
{
    public boolean isValid(final SurveyNotification surveyNotification)
    {
        // Saving adds one requirement to the display checks: the interval must be non-null.
        return isValidToShow(surveyNotification) && surveyNotification.getInterval() != null;
    }

    public boolean isValidToShow(final SurveyNotification surveyNotification)
    {
        return surveyNotification != null
                && stringIsValid(surveyNotification.getId())
                && stringIsValid(surveyNotification.getTitle())
                && stringIsValid(surveyNotification.getText())
                && stringIsValid(surveyNotification.getUrl())
                && stringIsValid(surveyNotification.getRedirectHandler());
    }

    public boolean stringIsValid(final String string)
    {
        // Rejects null, the empty string and the literal text "null"; whitespace such as " "
        // passes.
        return !TextUtils.isEmpty(string)
                && !"null".equals(string);
    }

    public boolean isValid(final Sense360Survey survey)
    {
        // A survey needs a usable id, URL and third-party user id.
        return survey != null
                && stringIsValid(survey.getSurveyId())
                && stringIsValid(survey.getSurveyUrl())
                && stringIsValid(survey.getThirdPartyUserId());
    }
}

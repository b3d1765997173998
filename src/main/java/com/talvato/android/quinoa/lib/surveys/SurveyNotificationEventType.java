package com.talvato.android.quinoa.lib.surveys;

/** What happened to a survey notification; the action id is what is stored and uploaded. */
public enum SurveyNotificationEventType {
    /**
     * Action ids are stored and uploaded, so an existing number must never change or be reused.
     */
    ACTION_SENT(1),
    ACTION_CLICKED(2),
    ACTION_CANCELED(3),
    ACTION_REFRESHED(4),
    REMOVED(5),
    INVALID_NOTIFICATION(6),
    SURVEY_NOTIFICATION_NULL(7),
    SURVEY_NOTIFICATION_MISSING(8),
    USER_OPTED_OUT(9),
    PERMISSION_DENIED(10);

    private final int actionId;

    SurveyNotificationEventType(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }
}

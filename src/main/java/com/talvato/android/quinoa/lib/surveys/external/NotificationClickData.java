package com.talvato.android.quinoa.lib.surveys.external;

/** A click on a survey notification that the app itself showed. */
public class NotificationClickData {
    private final String notificationId;

    /**
     * The id is stored as given. Null or empty is not rejected here.
     */
    public NotificationClickData(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationId() {
        return notificationId;
    }
}

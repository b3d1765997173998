package com.talvato.android.quinoa.lib.surveys;

import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import com.talvato.android.quinoa.lib.notifications.external.NotificationPrefs;
import com.talvato.android.quinoa.lib.surveys.external.InvalidNotificationPrefsException;

/** Accepts notification preferences that name a channel the app has created (on Android 8+). */
public class NotificationPrefsValidator {

    private final NotificationManager notificationManager;

    public NotificationPrefsValidator(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * Null prefs and an empty channel id are always rejected. On API 26+ the channel must already
     * exist. Below that only emptiness is checked, as channels don't exist there.
     */
    public void validate(NotificationPrefs notificationPrefs) throws InvalidNotificationPrefsException {
        if (notificationPrefs == null || TextUtils.isEmpty(notificationPrefs.getChannelId())) {
            throw new InvalidNotificationPrefsException("Notification prefs need a channel id.");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(notificationPrefs.getChannelId()) == null) {
            throw new InvalidNotificationPrefsException("Notification channel " + notificationPrefs.getChannelId() + " does not exist.");
        }
    }
}

package com.talvato.android.quinoa.lib.surveys;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/** Creates a notification channel on Android 8+ unless it exists already. */
public class NotificationChannelCreator {

    private final NotificationManager notificationManager;

    public NotificationChannelCreator(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * Channels exist only from API 26, so below that this does nothing. An existing channel is
     * left alone, so a new name or importance is not applied to it.
     */
    public void createChannelIfNotCreatedAndOnAtLeastOreo(String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || notificationManager.getNotificationChannel(channelId) != null) {
            return;
        }
        notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
    }
}

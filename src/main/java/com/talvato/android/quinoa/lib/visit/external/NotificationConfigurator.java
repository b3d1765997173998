package com.talvato.android.quinoa.lib.visit.external;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Hook the host app implements to adjust every foreground-service notification just before it is
 * built.
 */
public interface NotificationConfigurator {

    /**
     * Allows configuring notifications, such as overriding the small/large icons, or customizing
     * the deletion intent and what happens when the user clicks on the notification.
     * Keep in mind that this is done on every notification, so expensive operations should be
     * avoided within this method if possible.
     * The channel ID for your notification will always be set to "com.talvato.android.quinoa.data_collection_channel"
     * (@see com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceNotification#FOREGROUND_NOTIFICATIONS_CHANNEL_ID).
     * You should not override this with a custom value, because this channel ID is used for Android SDK 26+.
     *
     * @param context a context to be used if needed
     * @param builder the notification builder that will be used to build every notification
     */
    void configure(Context context, NotificationCompat.Builder builder);
}

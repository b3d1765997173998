/*
 * Hands out NotificationCompat builders bound to the actions channel, each with that channel's
 * small icon already set. On Android 8.0 and later, every create call first registers the channel
 * as low-importance, with sound, lights and vibration all turned off.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elritec.wheresmyandroid.R;

/**
 * Class to create notification builders for the actions channel.
 *
 */

public class ActionNotificationChannelBuilder implements NotificationBuilderFactory {

    /**
     * The same ID goes both to the builder and to the channel registration. On Android 8.0 and
     * later, notifications posted to a channel ID that was never created are not shown.
     */
    public static final String CHANNEL_ID = "com.talvato.android.quinoa.actions_channel";
    private static final String CHANNEL_NAME = "Sense360 Informative Notifications";

    private Context context;

    public ActionNotificationChannelBuilder(final Context context) {
        this.context = context;
    }

    @TargetApi(26)
    private void createNotificationChannel(final Context context, final String channelName, final String channelTitle) {
        NotificationManager notificationManager = getNotificationManager(context);
        NotificationChannel notificationChannel = new NotificationChannel(channelName, channelTitle,
                NotificationManager.IMPORTANCE_LOW);
        // A null sound and null audio attributes give a silent channel.
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        // Creating a channel whose ID already exists keeps the user's settings for it, so calling
        // this on every create does not reset importance or sound.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private NotificationManager getNotificationManager(final Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public NotificationCompat.Builder create() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // Notification channels only exist from API 26, so older devices skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, CHANNEL_ID, CHANNEL_NAME);
        }

        // A notification without a small icon fails to post, so every builder gets one here.
        builder.setSmallIcon(R.drawable.ic_actions_channel);

        return builder;
    }
}

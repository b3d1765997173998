/*
 * Builds the low-priority, auto-cancelling notification that asks the user for missing
 * permissions. It composes the message text from three permission flags and takes its builder from
 * the actions channel. A tap sends the open-settings broadcast, and a user dismissal sends the
 * log-cancel broadcast. Both broadcasts come from NotificationIntent.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Class to manage and create notifications.
 *
 */

public class NotificationFactory {

    private final ActionNotificationChannelBuilder actionNotificationChannelBuilder;

    /**
     * This context is used only for the channel builder; createRequestLocationPermissions takes
     * its own context for the pending intents.
     */
    public NotificationFactory(final Context context) {
        this.actionNotificationChannelBuilder= new ActionNotificationChannelBuilder(context);
    }

    public Notification createRequestLocationPermissions(final Context context, boolean locationPermissionGranted, boolean backgroundLocationPermissionGranted,
                                                         boolean activityRecognitionPermissionGranted) {

        // Example: location granted, background denied, activity recognition denied gives "Please
        // grant access to location (all the time) and activity recognition". With only activity
        // recognition missing, the text is "Please grant access to activity recognition".
        StringBuilder message = new StringBuilder("Please grant access to ");

        //we assume background location permission cannot be granted without location permission
        if (!locationPermissionGranted) {
            message.append("location ");
        } else if (!backgroundLocationPermissionGranted) {
            message.append("location (all the time) ");
        }

        if (!activityRecognitionPermissionGranted) {

            // Adds "and " only when a location phrase was appended above.
            if(!locationPermissionGranted || !backgroundLocationPermissionGranted) {
                message.append("and ");
            }
            message.append("activity recognition");
        }

        NotificationCompat.Builder builder = actionNotificationChannelBuilder.create();

        builder.setContentTitle("Permissions required");

        // BigTextStyle lets the text expand past the single collapsed line.
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();

        notificationStyle.bigText(message);

        builder.setStyle(notificationStyle);

        // A tap fires a broadcast to NotificationActionReceiver rather than opening an activity
        // directly.
        PendingIntent openApplicationSettingsAction = NotificationIntent.getOpenSettingsIntent(context);

        builder.setContentIntent(openApplicationSettingsAction);

        PendingIntent logNotificationCancelIntent = NotificationIntent.getLogNotificationCancelIntent(context);

        builder.setDeleteIntent(logNotificationCancelIntent);

        // Priority only matters before Android 8.0; on newer devices the channel's low importance
        // governs.
        builder.setPriority(Notification.PRIORITY_LOW);

        // Tapping removes the notification, and the delete intent fires when the user clears it.
        builder.setAutoCancel(true);

        return builder.build();
    }

}

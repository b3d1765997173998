/*
 * Creates the two broadcast PendingIntents the permissions notification uses, both aimed at
 * NotificationActionReceiver. They differ only in their action string, so the receiver can tell a
 * settings tap from a dismissal.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Constants for Notification intents.
 *
 */

public final class NotificationIntent {

    /** Defines the action to take when request in-place notification is acted upon. */
    public static final String ACTION_OPEN_APP_SETTINGS = "quinoa.intent.actions.open_app_settings";
    /**
     * Action sent when the user dismisses the notification.
     */
    public static final String ACTION_LOG_NOTIFICATION_CANCEL = "quinoa.intent.actions.log_notification_canceled";

    /**
     * Private constructor, so the class offers only its static members.
     */
    private NotificationIntent() {
    }

    public static PendingIntent getLogNotificationCancelIntent(final Context context) {
        // Both intents use request code 0. They stay distinct PendingIntents because intent
        // matching compares actions.
        return PendingIntent.getBroadcast(context,
                0, new Intent(context, NotificationActionReceiver.class)
                        .setAction(ACTION_LOG_NOTIFICATION_CANCEL),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getOpenSettingsIntent(final Context context) {
        // Same receiver, request code and flags as the cancel intent; only the action differs.
        return PendingIntent.getBroadcast(context,
                0, new Intent(context, NotificationActionReceiver.class)
                        .setAction(ACTION_OPEN_APP_SETTINGS),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }

}

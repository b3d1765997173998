package com.talvato.android.quinoa.lib.surveys;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Shows survey notifications and dismisses them when they stop being valid to show.
 */
public class NotificationHelper {

    private QuinoaContext quinoaContext;

    private NotificationSender notificationSender;

    private SurveyNotificationEventsManager surveyNotificationEventsManager;

    private SurveyValidator surveyValidator;

    public NotificationHelper(QuinoaContext quinoaContext,
            NotificationSender notificationSender,
            SurveyNotificationEventsManager notificationEventsManager,
            SurveyValidator surveyValidator) {
        this.quinoaContext = quinoaContext;
        this.notificationSender = notificationSender;
        this.surveyNotificationEventsManager = notificationEventsManager;
        this.surveyValidator = surveyValidator;

    }

    /**
     * Notifies the client app that the notification has been removed.
     */
    private void notifyNotificationRemovedToClients() {
        // Package info restricts the broadcast to the host app. Without it the broadcast stays
        // implicit.
        Intent surveyRemovedIntent = new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_REMOVED");
        PackageInfo packageInfo = quinoaContext.getPackageInfo();
        if (packageInfo != null) {
            surveyRemovedIntent.setPackage(packageInfo.packageName);
        }
        quinoaContext.sendBroadcast(surveyRemovedIntent);
    }

    /**
     * Show a notification.
     *
     * @param context              Context
     * @param notificationId       The notification ID
     * @param bigNotificationTitle The big notification title text
     * @param notificationContent  The notification content
     * @param ongoing              Boolean indicating whether to show an indeterminate progress bar
     * @param groupKey             The group the notification belongs to
     */
    public static void showNotification(QuinoaContext context, int notificationId, String bigNotificationTitle, String notificationContent, boolean ongoing, String groupKey) {
        showNotification(context, notificationId, bigNotificationTitle, notificationContent, ongoing, null, groupKey);
    }

    /**
     * Show a notification.
     *
     * @param context              Context
     * @param notificationId       The notification ID
     * @param bigNotificationTitle The big notification title text
     * @param notificationContent  The notification content
     * @param ongoing              Boolean indicating whether to show an indeterminate progress bar
     * @param intent               the intent that is triggered when the notification is pressed
     * @param groupKey             The group the notification belongs to
     */
    public static void showNotification(QuinoaContext context, int notificationId, String bigNotificationTitle, String notificationContent, boolean ongoing, PendingIntent intent, String groupKey) {
        NotificationCompat.Builder notificationBuilder = context.createNotificationBuilder();
        notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);
        notificationBuilder.setContentTitle(bigNotificationTitle);
        notificationBuilder.setContentText(notificationContent);
        // Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);

        if (ongoing) {
            // A max and progress of 0 with indeterminate set to true shows a spinning bar with no
            // percentage.
            notificationBuilder.setProgress(0, 0, true);
        }

        if (intent != null) {
            notificationBuilder.setContentIntent(intent);
        }

        // Make the full notification content visible on the lock screen
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Add group so the notifications are stacked
        notificationBuilder.setGroup(groupKey);

        // The notification id is the key here: posting again with the same id replaces the
        // existing notification.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Determines whether or not the given notification should be automatically dismissed.
     * If the notification in question should be dismissed, then it will be. Otherwise, we won't touch it.
     *
     * @param notification the notification to check
     */
    public void removeOldNotificationIfNeeded(SurveyNotification notification) {
        // Below M this stays false, so a clear there never saves a removed event or broadcasts.
        boolean wasShowingNotification = false;
        // Seeing as we can only poll, we can't determine whether a notification was showing and then removed (only whether a notification is currently showing).
        // Querying the shown notifications is only possible on Android M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            wasShowingNotification = notificationSender.isShowingANotification();
        }

        // A clear is still requested when nothing is showing. The removed event needs a non-null
        // notification, but the broadcast does not.
        if (!surveyValidator.isValidToShow(notification)) {
            notificationSender.clearNotification();

            if (wasShowingNotification) {
                if (notification != null) {
                    surveyNotificationEventsManager.saveNotificationRemovedEvent(notification.getId());
                }

                notifyNotificationRemovedToClients();
            }
        }
    }
}
